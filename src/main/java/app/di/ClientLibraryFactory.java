/*
 * Each get builds a new ApiClient from the application; GooglePayComponentImpl wraps this provider
 * in DoubleCheck to keep a single one.
 */
package app.di;

import android.app.Application;
import javax.inject.Provider;
import lib.common.net.client.ApiClient;

public final class ClientLibraryFactory {
    public static Provider<ApiClient> create(Provider<Application> applicationProvider) {
        return () -> new ApiClient(applicationProvider.get());
    }
}
