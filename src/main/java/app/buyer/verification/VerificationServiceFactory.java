/*
 * Supplies VerificationService objects by delegating to
 * VerificationNetworkModule.provideVerificationService and rejecting a null result.
 */
package app.buyer.verification;

import app.buyer.verification.service.VerificationService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds no state, so create() always returns the single INSTANCE. Each get() still yields a new
 * ChallengeLauncher.
 */
public final class VerificationServiceFactory implements Provider {

    @Override
    public VerificationService get() {
        return provideInstance();
    }

    /**
     * Both get() and this method reach the module through provideVerificationService, so a change
     * there affects every path.
     */
    public static VerificationService provideInstance() {
        return provideVerificationService();
    }

    public static VerificationService provideVerificationService() {
        VerificationService service = VerificationNetworkModule.provideVerificationService();
        // A null from the module throws NullPointerException with this message, so callers of
        // get() never receive null.
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }

    public static VerificationServiceFactory create() {
        return INSTANCE;
    }

    public static final VerificationServiceFactory INSTANCE = new VerificationServiceFactory();
}
