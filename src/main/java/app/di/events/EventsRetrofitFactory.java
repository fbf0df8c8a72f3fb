package app.di.events;

import app.di.RetrofitFactory;
import com.google.gson.Gson;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The Retrofit of the events server: built as the API's, on the events base URL. */
public final class EventsRetrofitFactory {
    public static Provider<Retrofit> create(Provider<OkHttpClient> clientProvider, Provider<Gson> jsonProvider,
            Provider<String> eventsBaseUrlProvider) {
        return RetrofitFactory.create(clientProvider, jsonProvider, eventsBaseUrlProvider);
    }
}
