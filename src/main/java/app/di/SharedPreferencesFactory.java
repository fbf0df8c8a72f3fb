/*
 * Opens the "payments_sdk" preferences in private mode, so only this app can read them. The
 * component builds its device id provider on these.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;

public final class SharedPreferencesFactory {
    public static Provider<SharedPreferences> create(Provider<Application> applicationProvider) {
        return () -> applicationProvider.get().getSharedPreferences("payments_sdk", Context.MODE_PRIVATE);
    }
}
