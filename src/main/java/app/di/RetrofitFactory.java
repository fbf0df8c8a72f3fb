/*
 * Returns a provider that assembles a Retrofit from a base URL, an HTTP client and a Gson
 * converter. Each get() reads each of the three providers once.
 */
package app.di;

import com.google.gson.Gson;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory {
    public static Provider<Retrofit> create(Provider<OkHttpClient> clientProvider, Provider<Gson> jsonProvider,
            Provider<String> baseUrlProvider) {
        return () -> new Retrofit.Builder()
                .baseUrl(baseUrlProvider.get())
                .client(clientProvider.get())
                .addConverterFactory(GsonConverterFactory.create(jsonProvider.get()))
                .build();
    }
}
