package app.di;

import javax.inject.Provider;
import lib.common.net.client.ApiClient;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** The HTTP client: each request gets the caller and device headers, then goes through the given interceptor. */
public final class OkHttpClientFactory {
    public static Provider<OkHttpClient> create(Provider<ApiClient> clientProvider, Provider<RequestHeaders> headersProvider,
            Provider<? extends Interceptor> interceptorProvider) {
        return () -> {
            ApiClient client = clientProvider.get();
            return new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // asked on each request, so that the language follows the device
                        RequestHeaders headers = headersProvider.get();
                        return chain.proceed(chain.request().newBuilder()
                                .header("User-Agent", client.userAgent)
                                .header("Accept-Language", headers.locale.toLanguageTag())
                                .header("X-Device-Id", headers.deviceId)
                                .build());
                    })
                    .addInterceptor(interceptorProvider.get())
                    .build();
        };
    }
}
