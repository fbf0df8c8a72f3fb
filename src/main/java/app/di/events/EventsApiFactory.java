/*
 * Has the given Retrofit create the EventsApi, so calls use its base URL and client.
 */
package app.di.events;

import javax.inject.Provider;
import retrofit2.Retrofit;

public final class EventsApiFactory {
    public static Provider<EventsApi> create(Provider<Retrofit> retrofitProvider) {
        return () -> retrofitProvider.get().create(EventsApi.class);
    }
}
