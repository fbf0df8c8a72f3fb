/*
 * Builds a StateStore around the logger that the given provider returns at get() time.
 */
package app.di;

import app.events.EventLogger;
import javax.inject.Provider;

public final class StateStoreFactory {
    public static Provider<StateStore> create(Provider<EventLogger> eventLoggerProvider) {
        return () -> new StateStore(eventLoggerProvider.get());
    }
}
