/*
 * Provides Retrofit's converter from an error response body to CreateCardNonceErrorResponse; each
 * get asks the Retrofit provider for its instance and passes no annotations.
 */
package app.di;

import app.googlepay.CreateCardNonceErrorResponse;
import java.lang.annotation.Annotation;
import javax.inject.Provider;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class CardNonceErrorConverterFactory {
    public static Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> create(Provider<Retrofit> retrofitProvider) {
        return () -> retrofitProvider.get().responseBodyConverter(CreateCardNonceErrorResponse.class, new Annotation[0]);
    }
}
