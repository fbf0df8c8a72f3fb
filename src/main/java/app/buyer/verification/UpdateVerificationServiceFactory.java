/*
 * Provider that builds an UpdateVerificationApi on each get() by taking a Retrofit from the
 * injected provider and passing it to VerificationNetworkModule. Nothing is cached, so every call
 * asks retrofitProvider again and returns whatever the module produces. The static helpers run the
 * same construction without an instance, and a null result is rejected with a
 * NullPointerException.
 */
package app.buyer.verification;

import verification.update.UpdateVerificationApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class UpdateVerificationServiceFactory implements Provider {

    public final Provider<Retrofit> retrofitProvider;

    @Override
    public UpdateVerificationApi get() {
        return provideInstance(retrofitProvider);
    }

    public UpdateVerificationServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static UpdateVerificationApi provideInstance(Provider<Retrofit> retrofitProvider) {
        return provideUpdateVerificationService(retrofitProvider.get());
    }

    public static UpdateVerificationApi provideUpdateVerificationService(Retrofit retrofit) {
        UpdateVerificationApi service = VerificationNetworkModule.provideUpdateVerificationService(retrofit);
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }

    public static UpdateVerificationServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new UpdateVerificationServiceFactory(retrofitProvider);
    }
}
