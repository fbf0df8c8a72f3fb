/*
 * Supplies a ConnectivityChecker for injection. Each get builds a new checker around the manager
 * the provider returns then, so sharing one manager is up to that provider.
 */
package app.di;

import android.net.ConnectivityManager;
import javax.inject.Provider;

public final class ConnectivityCheckerFactory implements Provider<ConnectivityChecker> {
    public final Provider<ConnectivityManager> connectivityManagerProvider;

    public ConnectivityCheckerFactory(Provider<ConnectivityManager> connectivityManagerProvider) {
        this.connectivityManagerProvider = connectivityManagerProvider;
    }

    public static ConnectivityCheckerFactory create(Provider<ConnectivityManager> connectivityManagerProvider) {
        return new ConnectivityCheckerFactory(connectivityManagerProvider);
    }

    @Override
    public ConnectivityChecker get() {
        // No checker is cached; repeated gets give distinct checkers.
        return new ConnectivityChecker(connectivityManagerProvider.get());
    }
}
