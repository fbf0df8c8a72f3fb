package app.di.events;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.inject.Provider;

/** One background thread sends the events, in the order they were logged. */
public final class ExecutorServiceFactory {
    public static Provider<ExecutorService> create() {
        return Executors::newSingleThreadExecutor;
    }
}
