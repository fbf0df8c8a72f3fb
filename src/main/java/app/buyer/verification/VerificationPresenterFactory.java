package app.buyer.verification;

import android.content.res.Resources;
import app.buyer.verification.service.VerificationService;
import app.events.EventLogger;
import javax.inject.Provider;

/**
 * Builds a new presenter on every get(), taking each dependency from its provider at that moment.
 */
public final class VerificationPresenterFactory implements Provider {

    /**
     * strategyProvider supplies the VerificationRepository and repositoryProvider the
     * VerificationService. Constructor arguments follow the types, not these names.
     */
    public final Provider<VerificationRepository> strategyProvider;
    public final Provider<VerificationService> repositoryProvider;
    public final Provider<EventLogger> analyticsProvider;
    public final Provider<Resources> resourcesProvider;

    public VerificationPresenterFactory(Provider<VerificationRepository> strategyProvider, Provider<VerificationService> repositoryProvider, Provider<EventLogger> analyticsProvider, Provider<Resources> resourcesProvider) {
        this.strategyProvider = strategyProvider;
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public BuyerVerificationPresenter get() {
        return provideInstance(strategyProvider, repositoryProvider, analyticsProvider, resourcesProvider);
    }

    /**
     * Providers are called in constructor-argument order. Whether presenters share dependencies
     * depends only on what those providers return.
     */
    public static BuyerVerificationPresenter provideInstance(Provider<VerificationRepository> strategyProvider, Provider<VerificationService> repositoryProvider, Provider<EventLogger> analyticsProvider, Provider<Resources> resourcesProvider) {
        VerificationRepository verificationRepository = strategyProvider.get();
        VerificationService repository = repositoryProvider.get();
        EventLogger analyticsLogger = analyticsProvider.get();
        Resources resources = resourcesProvider.get();
        return new BuyerVerificationPresenter(verificationRepository, repository, analyticsLogger, resources);
    }

    public static VerificationPresenterFactory create(Provider<VerificationRepository> strategyProvider, Provider<VerificationService> repositoryProvider, Provider<EventLogger> analyticsProvider, Provider<Resources> resourcesProvider) {
        return new VerificationPresenterFactory(strategyProvider, repositoryProvider, analyticsProvider, resourcesProvider);
    }
}
