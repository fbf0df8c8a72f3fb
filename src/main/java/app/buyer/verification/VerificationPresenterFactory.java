/*
 * Provider that assembles a BuyerVerificationPresenter from four injected providers: a
 * verification repository, a verification service, an event logger and Android Resources. Each
 * get() pulls one value from every provider and constructs a new presenter, so calls share nothing
 * unless the providers themselves return shared instances. The static create and provideInstance
 * methods perform the same construction without an instance.
 */
package app.buyer.verification;

import android.content.res.Resources;
import app.buyer.verification.service.VerificationService;
import app.events.EventLogger;
import javax.inject.Provider;

public final class VerificationPresenterFactory implements Provider {

    /**
     * The providers are kept rather than resolved in the constructor, so each presenter gets
     * values drawn at the moment get() is called.
     */
    public final Provider<VerificationRepository> verificationRepositoryProvider;
    public final Provider<VerificationService> verificationServiceProvider;
    public final Provider<EventLogger> analyticsProvider;
    public final Provider<Resources> resourcesProvider;

    public VerificationPresenterFactory(Provider<VerificationRepository> verificationRepositoryProvider, Provider<VerificationService> verificationServiceProvider, Provider<EventLogger> analyticsProvider, Provider<Resources> resourcesProvider) {
        this.verificationRepositoryProvider = verificationRepositoryProvider;
        this.verificationServiceProvider = verificationServiceProvider;
        this.analyticsProvider = analyticsProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public BuyerVerificationPresenter get() {
        return provideInstance(verificationRepositoryProvider, verificationServiceProvider, analyticsProvider, resourcesProvider);
    }

    /**
     * Providers are resolved in constructor-parameter order: repository, service, logger,
     * resources. If one throws, the later ones are not called.
     */
    public static BuyerVerificationPresenter provideInstance(Provider<VerificationRepository> verificationRepositoryProvider, Provider<VerificationService> verificationServiceProvider, Provider<EventLogger> analyticsProvider, Provider<Resources> resourcesProvider) {
        VerificationRepository verificationRepository = verificationRepositoryProvider.get();
        VerificationService verificationService = verificationServiceProvider.get();
        EventLogger analyticsLogger = analyticsProvider.get();
        Resources resources = resourcesProvider.get();
        return new BuyerVerificationPresenter(verificationRepository, verificationService, analyticsLogger, resources);
    }

    public static VerificationPresenterFactory create(Provider<VerificationRepository> verificationRepositoryProvider, Provider<VerificationService> verificationServiceProvider, Provider<EventLogger> analyticsProvider, Provider<Resources> resourcesProvider) {
        return new VerificationPresenterFactory(verificationRepositoryProvider, verificationServiceProvider, analyticsProvider, resourcesProvider);
    }
}
