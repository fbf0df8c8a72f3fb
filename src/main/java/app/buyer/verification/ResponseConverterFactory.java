/*
 * Provider that obtains, on each get(), a Retrofit converter that turns an OkHttp ResponseBody
 * into a ConnectErrorResponse. It fetches Retrofit from retrofitProvider and delegates to
 * VerificationNetworkModule.provideResponseBodyConverter, rejecting a null converter with a
 * NullPointerException. The raw Converter is returned as the typed one, which relies on the module
 * having asked for ConnectErrorResponse.
 */
package app.buyer.verification;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ResponseConverterFactory implements Provider {

    public final Provider<Retrofit> retrofitProvider;

    @Override
    public Converter<ResponseBody, ConnectErrorResponse> get() {
        return provideInstance(retrofitProvider);
    }

    public ResponseConverterFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static Converter<ResponseBody, ConnectErrorResponse> provideInstance(Provider<Retrofit> retrofitProvider) {
        return provideResponseConverter(retrofitProvider.get());
    }

    public static Converter<ResponseBody, ConnectErrorResponse> provideResponseConverter(Retrofit retrofit) {
        Converter converter = VerificationNetworkModule.provideResponseBodyConverter(retrofit);
        Preconditions.checkNotNull(converter, "Cannot return null from a non-@Nullable @Provides method");
        return converter;
    }

    public static ResponseConverterFactory create(Provider<Retrofit> retrofitProvider) {
        return new ResponseConverterFactory(retrofitProvider);
    }
}
