package app.di;

import android.content.SharedPreferences;
import java.util.UUID;
import javax.inject.Provider;

/** A random id made on first use and kept in the SDK's preferences, so it stays the same for this app install. */
public final class DeviceIdFactory {
    public static Provider<String> create(Provider<SharedPreferences> preferencesProvider) {
        return () -> {
            SharedPreferences preferences = preferencesProvider.get();
            String deviceId = preferences.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                preferences.edit().putString("device_id", deviceId).apply();
            }
            return deviceId;
        };
    }
}
