/*
 * Gets the adapter for Event from the shared Gson, so its fields use snake case names.
 */
package app.di.events;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import javax.inject.Provider;

public final class EventAdapterFactory {
    public static Provider<TypeAdapter<Event>> create(Provider<Gson> jsonProvider) {
        return () -> jsonProvider.get().getAdapter(Event.class);
    }
}
