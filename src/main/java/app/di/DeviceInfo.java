/*
 * Collects a snapshot of the device and app environment into a DeviceInfoRequest. The snapshot
 * covers the platform, debugger and emulator flags, whether a known installer was used, maker and
 * model, time zone and locale, screen size and density, charging state and battery fraction,
 * device and Android IDs, package name, CPU architecture and SDK level. buildSnapshot calls the
 * helper getters, and both battery helpers share one battery intent fetched per snapshot. The
 * installer name, application and device ID are fixed at construction, while the other values,
 * including the locale read through its provider, are read fresh on each snapshot.
 */
package app.di;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.DisplayMetrics;

import app.googlepay.DeviceInfoRequest;
import javax.inject.Provider;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class DeviceInfo {
    /**
     * Only these installer names count as known. Any other value, including null, makes
     * isFromKnownInstaller return false.
     */
    public static final List<String> INSTALLER_PACKAGES = Arrays.asList(
            "com.android.packageinstaller",
            "com.google.android.packageinstaller",
            "com.android.vending");

    /**
     * Sentinel returned when the battery level cannot be computed. Real levels are fractions such
     * as 0.5.
     */
    private static final float ILLEGAL_BATTERY_LEVEL = -1f;

    public final String installerPackageName;
    public final Provider<Locale> localeProvider;
    public final Application application;
    public final String deviceId;

    /**
     * @param installerPackageName The package name of the app that installed this application.
     * @param localeProvider Localized information about the device's language.
     * @param application User [application].
     * @param deviceId Device ID.
     */
    public DeviceInfo(String installerPackageName, Provider<Locale> localeProvider, Application application,
            String deviceId) {
        this.installerPackageName = installerPackageName;
        this.localeProvider = localeProvider;
        this.application = application;
        this.deviceId = deviceId;
    }

    public final DeviceInfoRequest buildSnapshot() {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        // Fetched once and passed to both battery helpers, so the charging state and the level
        // come from the same reading.
        Intent batteryIntent = getBatteryIntent();

        return new DeviceInfoRequest(
                "android",
                Debug.isDebuggerConnected(),
                isFromKnownInstaller(),
                Build.MANUFACTURER,
                Build.MODEL,
                getTimeZoneName(),
                localeProvider.get().toString(),
                displayMetrics.widthPixels,
                displayMetrics.heightPixels,
                displayMetrics.densityDpi,
                isPluggedIn(batteryIntent),
                getBatteryLevel(batteryIntent),
                deviceId,
                getPackageName(),
                isEmulator(),
                installerPackageName,
                getAndroidId(),
                getArch(),
                String.valueOf(Build.VERSION.SDK_INT));
    }

    public final DisplayMetrics getDisplayMetrics() {
        Resources resources = application.getResources();
        return resources.getDisplayMetrics();
    }

    @SuppressLint("HardwareIds")
    public final String getAndroidId() {
        String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ID is sent as the literal string "null" rather than as a null value.
        return androidId == null ? "null" : androidId;
    }

    public final String getArch() {
        // Reports the runtime's os.arch system property, for example aarch64.
        return System.getProperty("os.arch");
    }

    public final float getBatteryLevel(Intent batteryIntent) {
        if (batteryIntent == null) return ILLEGAL_BATTERY_LEVEL;

        int level = batteryIntent.getIntExtra("level", -1);
        int scale = batteryIntent.getIntExtra("scale", -1);
        // The result is level divided by scale. For example, level 42 with scale 100 gives 0.42,
        // and a missing extra on either value gives -1.
        return level == -1 || scale == -1 ? ILLEGAL_BATTERY_LEVEL : (float) level / scale;
    }

    public final Intent getBatteryIntent() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing, or null if there is none.
        return application.registerReceiver(null, filter);
    }

    public final String getPackageName() {
        return application.getPackageName();
    }

    public final String getTimeZoneName() {
        // Returns the default time zone's display name rendered in the provided locale, not its
        // ID.
        return TimeZone.getDefault().getDisplayName(localeProvider.get());
    }

    public final boolean isFromKnownInstaller() {
        return INSTALLER_PACKAGES.contains(installerPackageName);
    }

    public final boolean isPluggedIn(Intent batteryIntent) {
        // The plugged extra is positive while charging. A null intent maps to -1 and a missing
        // extra to 0, and both give false.
        return (batteryIntent != null ? batteryIntent.getIntExtra("plugged", 0) : -1) > 0;
    }

    // Returns true when any of the emulator markers matches.
    public final boolean isEmulator() {
        // Fingerprint and brand/device checks use startsWith, while model and manufacturer checks
        // use contains. The brand test matches only when brand and device both start with generic.
        return Build.FINGERPRINT.startsWith("generic") ||
                Build.FINGERPRINT.startsWith("unknown") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86") ||
                Build.MANUFACTURER.contains("Genymotion") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                "google_sdk".equals(Build.PRODUCT);
    }
}
