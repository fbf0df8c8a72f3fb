/*
 * Provider that builds a CreateVerificationApi on each get() by taking a Retrofit from the
 * injected provider and passing it to VerificationNetworkModule. Nothing is cached, so every call
 * asks retrofitProvider again and returns whatever the module produces. The static helpers run the
 * same construction without an instance, and a null result is rejected with a
 * NullPointerException.
 */
package app.buyer.verification;

import verification.create.CreateVerificationApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CreateVerificationServiceFactory implements Provider {

    public final Provider<Retrofit> retrofitProvider;

    @Override
    public CreateVerificationApi get() {
        return provideInstance(retrofitProvider);
    }

    public CreateVerificationServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static CreateVerificationApi provideInstance(Provider<Retrofit> retrofitProvider) {
        return provideCreateVerificationService(retrofitProvider.get());
    }

    public static CreateVerificationApi provideCreateVerificationService(Retrofit retrofit) {
        CreateVerificationApi service = VerificationNetworkModule.provideCreateVerificationService(retrofit);
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }

    public static CreateVerificationServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new CreateVerificationServiceFactory(retrofitProvider);
    }
}
