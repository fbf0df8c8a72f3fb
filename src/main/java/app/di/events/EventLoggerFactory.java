/*
 * Builds an EventLogger from the events API, executor, adapter, resources, app info and device id,
 * each read once per get(). The locale provider itself is passed on, so the logger reads the
 * language again at each log call.
 */
package app.di.events;

import android.content.res.Resources;
import app.di.ApplicationInfo;
import app.events.EventLogger;
import com.google.gson.TypeAdapter;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import javax.inject.Provider;

public final class EventLoggerFactory {
    public static Provider<EventLogger> create(Provider<EventsApi> eventsApiProvider, Provider<ExecutorService> executorProvider,
            Provider<TypeAdapter<Event>> adapterProvider, Provider<Resources> resourcesProvider,
            Provider<ApplicationInfo> applicationInfoProvider, Provider<Locale> localeProvider, Provider<String> deviceIdProvider) {
        // The component wraps this in DoubleCheck, so the device id read here stays fixed for that
        // logger's life.
        return () -> new EventLogger(eventsApiProvider.get(), executorProvider.get(), adapterProvider.get(),
                resourcesProvider.get(), applicationInfoProvider.get(), localeProvider, deviceIdProvider.get());
    }
}
