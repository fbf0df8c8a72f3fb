/*
 * Dagger-style provider that turns a Retrofit provider into a GooglePayNonceService through
 * GooglePayNonceServiceModule, rejecting null. Nothing here caches: each get() reads the Retrofit
 * provider and calls the module again.
 */
package app.googlepay;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class GooglePayNonceServiceFactory implements Provider {
    public final Provider<Retrofit> retrofitProvider;

    public GooglePayNonceServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static GooglePayNonceServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new GooglePayNonceServiceFactory(retrofitProvider);
    }

    public static GooglePayNonceService provideGooglePayNonceService(Provider<Retrofit> retrofitProvider) {
        return checkedProvideGooglePayNonceService(retrofitProvider.get());
    }

    public static GooglePayNonceService checkedProvideGooglePayNonceService(Retrofit retrofit) {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null.
        return Preconditions.checkNotNull(GooglePayNonceServiceModule.provideGooglePayNonceService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public GooglePayNonceService get() {
        return provideGooglePayNonceService(this.retrofitProvider);
    }
}
