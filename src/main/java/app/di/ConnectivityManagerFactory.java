/*
 * Each get looks up the system connectivity service from the application; the cast holds because
 * that service is a ConnectivityManager.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import javax.inject.Provider;

public final class ConnectivityManagerFactory {
    public static Provider<ConnectivityManager> create(Provider<Application> applicationProvider) {
        return () -> (ConnectivityManager) applicationProvider.get().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
