package app.buyer.verification;

import app.buyer.verification.service.VerificationService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds no state, so create() always returns the single INSTANCE. Each get() still yields a new
 * ChallengeLauncher.
 */
public final class DefaultStoreFactory implements Provider {

    @Override
    public VerificationService get() {
        return provideInstance();
    }

    public static VerificationService provideInstance() {
        return provideDefaultStore();
    }

    public static VerificationService provideDefaultStore() {
        VerificationService store = VerificationNetworkModule.provideDefaultStore();
        Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
        return (VerificationService) store;
    }

    public static DefaultStoreFactory create() {
        return INSTANCE;
    }

    public static final DefaultStoreFactory INSTANCE = new DefaultStoreFactory();
}
