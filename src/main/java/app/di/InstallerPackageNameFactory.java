package app.di;

import android.app.Application;
import javax.inject.Provider;

public final class InstallerPackageNameFactory {
    /** An app with no installer (put on by adb or a test) gives "null", as a missing ANDROID_ID does in DeviceInfo. */
    public static Provider<String> create(Provider<Application> applicationProvider) {
        return () -> {
            Application application = applicationProvider.get();
            return String.valueOf(application.getPackageManager().getInstallerPackageName(application.getPackageName()));
        };
    }
}
