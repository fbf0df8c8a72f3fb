/*
 * Reads each device parameter fresh from a Context and returns it as text, or as a boolean for the
 * flag getters. A few stateless helpers fetch system services, settings tables and display metrics
 * for the getters. text maps null to empty and numbers to decimal strings, so no String getter
 * returns null. Nothing is cached or shared, so getters may run in any order and each call asks
 * the system again. No getter catches exceptions from the platform calls; they reach the caller.
 */
package app.threeds.challenge;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The device data of the EMV 3DS SDK device information: one getter for each parameter, labelled
 * C001 to C012 (common) and A001 to A136 (Android), which DefaultAttributeManager finds by its
 * ValidatedField annotation. placeholder is the permission a getter needs, maxLength the lowest
 * and minLength the highest API level it reads on.
 */
public final class SdkConstants {

    /** SDK reference number, the party info of the key shared with the ACS. */
    public static final String SDK_REFERENCE_NUMBER = ThreeDsServiceImpl.SDK_REFERENCE_NUMBER;

    /** Null reads as empty, which DefaultAttributeManager replaces with the default value. */
    private static String text(Object value) {
        // String.valueOf gives decimal text for boxed numbers, so an int 13 becomes "13" and a
        // float 2.75 becomes "2.75"; only a null reference becomes empty.
        return value == null ? "" : String.valueOf(value);
    }

    private static TelephonyManager telephony(Context context) {
        // Looked up again on every call. The cast holds because TELEPHONY_SERVICE maps to
        // TelephonyManager.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static WifiManager wifi(Context context) {
        // Taken from the application context, so the WifiManager is not tied to a short-lived
        // activity context that the caller may pass in.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static String secure(Context context, String name) {
        // Settings.Secure.getString returns null for a key that is not set, and text turns that
        // into empty.
        return text(Settings.Secure.getString(context.getContentResolver(), name));
    }

    private static String global(Context context, String name) {
        // Same null-to-empty rule as secure, applied to the Global settings table.
        return text(Settings.Global.getString(context.getContentResolver(), name));
    }

    private static String system(Context context, String name) {
        // Same null-to-empty rule as secure, applied to the System settings table.
        return text(Settings.System.getString(context.getContentResolver(), name));
    }

    private static DisplayMetrics metrics(Context context) {
        // Metrics of the context's resources for the current configuration, so width and height
        // trade places when the screen rotates.
        return context.getResources().getDisplayMetrics();
    }

    private static String packageNames(Context context) {
        List<String> names = new ArrayList<>();
        // Flag 0 asks for no extra metadata. One package name is added for each application the
        // package manager lists, in the order it returns them.
        for (ApplicationInfo application : context.getPackageManager().getInstalledApplications(0)) {
            names.add(application.packageName);
        }
        // Joined with commas and no spaces, so com.a and com.b give "com.a,com.b"; an empty list
        // gives empty text.
        return TextUtils.join(",", names);
    }

    private static String featureNames(Context context) {
        List<String> names = new ArrayList<>();
        // One entry per system feature, joined with commas in the same way as packageNames.
        for (FeatureInfo feature : context.getPackageManager().getSystemAvailableFeatures()) {
            names.add(feature.name);
        }
        return TextUtils.join(",", names);
    }

    /**
     * The string is a constant, so C001 is always "Android".
     */
    @ValidatedField(name = "platform", label = "C001")
    static String platform(Context context) {
        return text("Android");
    }

    @ValidatedField(name = "deviceModel", label = "C002")
    static String deviceModel(Context context) {
        return text(Build.MODEL);
    }

    /**
     * The literal prefix makes this "Android 11" for release "11", and text always receives a
     * non-null string here.
     */
    @ValidatedField(name = "osName", label = "C003")
    static String osName(Context context) {
        return text("Android " + Build.VERSION.RELEASE);
    }

    /**
     * Bare release string such as "11"; C003 holds the same release with the "Android " prefix.
     */
    @ValidatedField(name = "osVersion", label = "C004")
    static String osVersion(Context context) {
        return text(Build.VERSION.RELEASE);
    }

    /**
     * toLanguageTag gives the BCP 47 form with a hyphen, such as "en-US", unlike the underscore
     * form that A130 uses.
     */
    @ValidatedField(name = "locale", label = "C005", maxLength = 21)
    static String locale(Context context) {
        return text(Locale.getDefault().toLanguageTag());
    }

    /**
     * Long display name in the default locale, such as "Central European Standard Time", rather
     * than the zone id.
     */
    @ValidatedField(name = "timeZone", label = "C006")
    static String timeZone(Context context) {
        return text(TimeZone.getDefault().getDisplayName());
    }

    /**
     * AdvertisingIdClient blocks while it talks to Google Play services, so this must not run on
     * the main thread. Its checked exceptions pass through the throws clause.
     */
    @ValidatedField(name = "advertisingId", label = "C007")
    static String advertisingId(Context context) throws Exception {
        return text(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
    }

    /**
     * Height comes first: a portrait screen 1080 pixels wide and 2400 tall gives "2400x1080".
     * metrics is fetched twice, once for each dimension.
     */
    @ValidatedField(name = "screenResolution", label = "C008")
    static String screenResolution(Context context) {
        return text(metrics(context).heightPixels + "x" + metrics(context).widthPixels);
    }

    /**
     * Reads the Global table directly, with the same null-to-empty result as the global helper;
     * Settings.Global.DEVICE_NAME exists from API 25.
     */
    @ValidatedField(name = "deviceName", label = "C009", maxLength = 25)
    static String deviceName(Context context) {
        return text(Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME));
    }

    @ValidatedField(name = "ipAddress", label = "C010", placeholder = Manifest.permission.ACCESS_WIFI_STATE)
    static String ipAddress(Context context) {
        return text(Formatter.formatIpAddress(wifi(context).getConnectionInfo().getIpAddress()));
    }

    /**
     * Uses the last fix held by the shared LocationProvider instance. The double latitude becomes
     * its decimal text, such as "48.1372".
     */
    @ValidatedField(name = "latitude", label = "C011", placeholder = Manifest.permission.ACCESS_FINE_LOCATION)
    static String latitude(Context context) {
        return text(LocationProvider.getInstance().getLastLocation().getLatitude());
    }

    /**
     * Same source as latitude, so both values come from one stored fix unless it changes between
     * the two calls.
     */
    @ValidatedField(name = "longitude", label = "C012", placeholder = Manifest.permission.ACCESS_FINE_LOCATION)
    static String longitude(Context context) {
        return text(LocationProvider.getInstance().getLastLocation().getLongitude());
    }

    /**
     * minLength 28 marks API 28 as the highest level this identifier is read on.
     */
    @ValidatedField(name = "deviceId", label = "A001", placeholder = Manifest.permission.READ_PHONE_STATE, minLength = 28)
    static String deviceId(Context context) {
        return text(telephony(context).getDeviceId());
    }

    @ValidatedField(name = "subscriberId", label = "A002", placeholder = Manifest.permission.READ_PHONE_STATE, minLength = 28)
    static String subscriberId(Context context) {
        return text(telephony(context).getSubscriberId());
    }

    @ValidatedField(name = "imeiSoftwareVersion", label = "A003", placeholder = Manifest.permission.READ_PHONE_STATE, minLength = 28)
    static String imeiSoftwareVersion(Context context) {
        return text(telephony(context).getDeviceSoftwareVersion());
    }

    /**
     * getGroupIdLevel1 was added in API 18, which matches the lowest level set by maxLength.
     */
    @ValidatedField(name = "groupIdLevel1", label = "A004", placeholder = Manifest.permission.READ_PHONE_STATE, maxLength = 18)
    static String groupIdLevel1(Context context) {
        return text(telephony(context).getGroupIdLevel1());
    }

    @ValidatedField(name = "line1Number", label = "A005", placeholder = Manifest.permission.READ_PHONE_STATE)
    static String line1Number(Context context) {
        return text(telephony(context).getLine1Number());
    }

    /**
     * getMmsUAProfUrl and getMmsUserAgent both exist from API 19, the maxLength on A006 and A007.
     */
    @ValidatedField(name = "mmsUaProfileUrl", label = "A006", maxLength = 19)
    static String mmsUaProfileUrl(Context context) {
        return text(telephony(context).getMmsUAProfUrl());
    }

    @ValidatedField(name = "mmsUserAgent", label = "A007", maxLength = 19)
    static String mmsUserAgent(Context context) {
        return text(telephony(context).getMmsUserAgent());
    }

    @ValidatedField(name = "networkCountryIso", label = "A008")
    static String networkCountryIso(Context context) {
        return text(telephony(context).getNetworkCountryIso());
    }

    /**
     * MCC followed by MNC of the registered network, such as "310260"; it is empty when the device
     * is not registered.
     */
    @ValidatedField(name = "networkOperator", label = "A009")
    static String networkOperator(Context context) {
        return text(telephony(context).getNetworkOperator());
    }

    @ValidatedField(name = "networkOperatorName", label = "A010")
    static String networkOperatorName(Context context) {
        return text(telephony(context).getNetworkOperatorName());
    }

    /**
     * The int network type becomes decimal text, so NETWORK_TYPE_LTE gives "13".
     */
    @ValidatedField(name = "networkType", label = "A011", placeholder = Manifest.permission.READ_PHONE_STATE)
    static String networkType(Context context) {
        return text(telephony(context).getNetworkType());
    }

    /**
     * getPhoneCount exists from API 23; a single-SIM phone gives "1".
     */
    @ValidatedField(name = "phoneCount", label = "A012", maxLength = 23)
    static String phoneCount(Context context) {
        return text(telephony(context).getPhoneCount());
    }

    /**
     * The int phone type becomes decimal text, so PHONE_TYPE_GSM gives "1".
     */
    @ValidatedField(name = "phoneType", label = "A013")
    static String phoneType(Context context) {
        return text(telephony(context).getPhoneType());
    }

    @ValidatedField(name = "simCountryIso", label = "A014")
    static String simCountryIso(Context context) {
        return text(telephony(context).getSimCountryIso());
    }

    /**
     * SIM MCC and MNC in the same form as networkOperator; it is empty when there is no SIM.
     */
    @ValidatedField(name = "simOperator", label = "A015")
    static String simOperator(Context context) {
        return text(telephony(context).getSimOperator());
    }

    @ValidatedField(name = "simOperatorName", label = "A016")
    static String simOperatorName(Context context) {
        return text(telephony(context).getSimOperatorName());
    }

    @ValidatedField(name = "simSerialNumber", label = "A017", placeholder = Manifest.permission.READ_PHONE_STATE, minLength = 28)
    static String simSerialNumber(Context context) {
        return text(telephony(context).getSimSerialNumber());
    }

    /**
     * The int SIM state becomes decimal text, so SIM_STATE_READY gives "5".
     */
    @ValidatedField(name = "simState", label = "A018")
    static String simState(Context context) {
        return text(telephony(context).getSimState());
    }

    @ValidatedField(name = "voiceMailAlphaTag", label = "A019", placeholder = Manifest.permission.READ_PHONE_STATE)
    static String voiceMailAlphaTag(Context context) {
        return text(telephony(context).getVoiceMailAlphaTag());
    }

    @ValidatedField(name = "voiceMailNumber", label = "A020", placeholder = Manifest.permission.READ_PHONE_STATE)
    static String voiceMailNumber(Context context) {
        return text(telephony(context).getVoiceMailNumber());
    }

    /**
     * Boolean getters return the platform value directly instead of going through text, and type
     * BOOLEAN marks them as such.
     */
    @ValidatedField(name = "hasIccCard", label = "A021", type = ValidationRule.ValueType.BOOLEAN)
    static boolean hasIccCard(Context context) {
        return telephony(context).hasIccCard();
    }

    /**
     * isHearingAidCompatibilitySupported, isTtyModeSupported and isWorldPhone exist from API 23,
     * matching their maxLength.
     */
    @ValidatedField(name = "isHearingAidCompatibilitySupported", label = "A022", maxLength = 23, type = ValidationRule.ValueType.BOOLEAN)
    static boolean isHearingAidCompatibilitySupported(Context context) {
        return telephony(context).isHearingAidCompatibilitySupported();
    }

    @ValidatedField(name = "isNetworkRoaming", label = "A023", type = ValidationRule.ValueType.BOOLEAN)
    static boolean isNetworkRoaming(Context context) {
        return telephony(context).isNetworkRoaming();
    }

    /**
     * isSmsCapable is read from API 21 and isVoiceCapable from API 22, following their maxLength
     * values.
     */
    @ValidatedField(name = "isSmsCapable", label = "A024", maxLength = 21, type = ValidationRule.ValueType.BOOLEAN)
    static boolean isSmsCapable(Context context) {
        return telephony(context).isSmsCapable();
    }

    @ValidatedField(name = "isTtyModeSupported", label = "A025", placeholder = Manifest.permission.READ_PHONE_STATE, maxLength = 23, type = ValidationRule.ValueType.BOOLEAN)
    static boolean isTtyModeSupported(Context context) {
        return telephony(context).isTtyModeSupported();
    }

    @ValidatedField(name = "isVoiceCapable", label = "A026", maxLength = 22, type = ValidationRule.ValueType.BOOLEAN)
    static boolean isVoiceCapable(Context context) {
        return telephony(context).isVoiceCapable();
    }

    @ValidatedField(name = "isWorldPhone", label = "A027", placeholder = Manifest.permission.READ_PHONE_STATE, maxLength = 23, type = ValidationRule.ValueType.BOOLEAN)
    static boolean isWorldPhone(Context context) {
        return telephony(context).isWorldPhone();
    }

    /**
     * Text of WifiInfo.getMacAddress exactly as the platform returns it for this caller.
     */
    @ValidatedField(name = "wifiMacAddress", label = "A028", placeholder = Manifest.permission.ACCESS_WIFI_STATE)
    static String wifiMacAddress(Context context) {
        return text(wifi(context).getConnectionInfo().getMacAddress());
    }

    @ValidatedField(name = "wifiBssid", label = "A029", placeholder = Manifest.permission.ACCESS_WIFI_STATE)
    static String wifiBssid(Context context) {
        return text(wifi(context).getConnectionInfo().getBSSID());
    }

    /**
     * getSSID returns a UTF-8 network name wrapped in double quotes, so those quotes are part of
     * the value.
     */
    @ValidatedField(name = "wifiSsid", label = "A030", placeholder = Manifest.permission.ACCESS_WIFI_STATE)
    static String wifiSsid(Context context) {
        return text(wifi(context).getConnectionInfo().getSSID());
    }

    /**
     * The int network id becomes decimal text, and -1, meaning no configured network, becomes
     * "-1".
     */
    @ValidatedField(name = "wifiNetworkId", label = "A031", placeholder = Manifest.permission.ACCESS_WIFI_STATE)
    static String wifiNetworkId(Context context) {
        return text(wifi(context).getConnectionInfo().getNetworkId());
    }

    /**
     * Each Wi-Fi capability flag from A032 to A038 is a direct WifiManager boolean; maxLength 21
     * matches the API level where these checks appear, except A037 at 18.
     */
    @ValidatedField(name = "is5GHzBandSupported", label = "A032", placeholder = Manifest.permission.ACCESS_WIFI_STATE, maxLength = 21, type = ValidationRule.ValueType.BOOLEAN)
    static boolean is5GHzBandSupported(Context context) {
        return wifi(context).is5GHzBandSupported();
    }

    @ValidatedField(name = "isDeviceToApRttSupported", label = "A033", placeholder = Manifest.permission.ACCESS_WIFI_STATE, maxLength = 21, type = ValidationRule.ValueType.BOOLEAN)
    static boolean isDeviceToApRttSupported(Context context) {
        return wifi(context).isDeviceToApRttSupported();
    }

    @ValidatedField(name = "isEnhancedPowerReportingSupported", label = "A034", placeholder = Manifest.permission.ACCESS_WIFI_STATE, maxLength = 21, type = ValidationRule.ValueType.BOOLEAN)
    static boolean isEnhancedPowerReportingSupported(Context context) {
        return wifi(context).isEnhancedPowerReportingSupported();
    }

    @ValidatedField(name = "isP2pSupported", label = "A035", placeholder = Manifest.permission.ACCESS_WIFI_STATE, maxLength = 21, type = ValidationRule.ValueType.BOOLEAN)
    static boolean isP2pSupported(Context context) {
        return wifi(context).isP2pSupported();
    }

    @ValidatedField(name = "isPreferredNetworkOffloadSupported", label = "A036", placeholder = Manifest.permission.ACCESS_WIFI_STATE, maxLength = 21, type = ValidationRule.ValueType.BOOLEAN)
    static boolean isPreferredNetworkOffloadSupported(Context context) {
        return wifi(context).isPreferredNetworkOffloadSupported();
    }

    @ValidatedField(name = "isScanAlwaysAvailable", label = "A037", placeholder = Manifest.permission.ACCESS_WIFI_STATE, maxLength = 18, type = ValidationRule.ValueType.BOOLEAN)
    static boolean isScanAlwaysAvailable(Context context) {
        return wifi(context).isScanAlwaysAvailable();
    }

    @ValidatedField(name = "isTdlsSupported", label = "A038", placeholder = Manifest.permission.ACCESS_WIFI_STATE, maxLength = 21, type = ValidationRule.ValueType.BOOLEAN)
    static boolean isTdlsSupported(Context context) {
        return wifi(context).isTdlsSupported();
    }

    /**
     * Address of the default adapter, fetched again on each call.
     */
    @ValidatedField(name = "bluetoothAddress", label = "A039", placeholder = Manifest.permission.BLUETOOTH)
    static String bluetoothAddress(Context context) {
        return text(BluetoothAdapter.getDefaultAdapter().getAddress());
    }

    /**
     * BluetoothDevice.toString is the device's hardware address, so two bonded devices give two
     * addresses separated by a comma.
     */
    @ValidatedField(name = "bluetoothBondedDevices", label = "A040", placeholder = Manifest.permission.BLUETOOTH)
    static String bluetoothBondedDevices(Context context) {
        return text(TextUtils.join(",", BluetoothAdapter.getDefaultAdapter().getBondedDevices()));
    }

    @ValidatedField(name = "bluetoothIsEnabled", label = "A041", placeholder = Manifest.permission.BLUETOOTH, type = ValidationRule.ValueType.BOOLEAN)
    static boolean bluetoothIsEnabled(Context context) {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * Build fields are static values set when the Build class loads, so A042 to A059 need no
     * system service call.
     */
    @ValidatedField(name = "buildBoard", label = "A042")
    static String buildBoard(Context context) {
        return text(Build.BOARD);
    }

    @ValidatedField(name = "buildBootloader", label = "A043")
    static String buildBootloader(Context context) {
        return text(Build.BOOTLOADER);
    }

    @ValidatedField(name = "buildBrand", label = "A044")
    static String buildBrand(Context context) {
        return text(Build.BRAND);
    }

    @ValidatedField(name = "buildDevice", label = "A045")
    static String buildDevice(Context context) {
        return text(Build.DEVICE);
    }

    @ValidatedField(name = "buildDisplay", label = "A046")
    static String buildDisplay(Context context) {
        return text(Build.DISPLAY);
    }

    @ValidatedField(name = "buildFingerprint", label = "A047")
    static String buildFingerprint(Context context) {
        return text(Build.FINGERPRINT);
    }

    @ValidatedField(name = "buildHardware", label = "A048")
    static String buildHardware(Context context) {
        return text(Build.HARDWARE);
    }

    @ValidatedField(name = "buildId", label = "A049")
    static String buildId(Context context) {
        return text(Build.ID);
    }

    @ValidatedField(name = "buildManufacturer", label = "A050")
    static String buildManufacturer(Context context) {
        return text(Build.MANUFACTURER);
    }

    @ValidatedField(name = "buildProduct", label = "A051")
    static String buildProduct(Context context) {
        return text(Build.PRODUCT);
    }

    /**
     * getRadioVersion may return null before the radio reports a version, and text turns that into
     * empty.
     */
    @ValidatedField(name = "buildRadio", label = "A052", maxLength = 14)
    static String buildRadio(Context context) {
        return text(Build.getRadioVersion());
    }

    /**
     * minLength 25 marks API 25 as the highest level at which Build.SERIAL is read.
     */
    @ValidatedField(name = "buildSerial", label = "A053", minLength = 25)
    static String buildSerial(Context context) {
        return text(Build.SERIAL);
    }

    /**
     * The ABI array is joined with commas, such as "armeabi-v7a,armeabi"; a device without 32-bit
     * ABIs gives empty text.
     */
    @ValidatedField(name = "buildSupported32BitAbis", label = "A054", maxLength = 21)
    static String buildSupported32BitAbis(Context context) {
        return text(TextUtils.join(",", Build.SUPPORTED_32_BIT_ABIS));
    }

    /**
     * Same join as A054, such as "arm64-v8a" on a 64-bit-only device.
     */
    @ValidatedField(name = "buildSupported64BitAbis", label = "A055", maxLength = 21)
    static String buildSupported64BitAbis(Context context) {
        return text(TextUtils.join(",", Build.SUPPORTED_64_BIT_ABIS));
    }

    @ValidatedField(name = "buildTags", label = "A056")
    static String buildTags(Context context) {
        return text(Build.TAGS);
    }

    /**
     * Build.TIME is the build time in milliseconds since the epoch, written as a decimal long.
     */
    @ValidatedField(name = "buildTime", label = "A057")
    static String buildTime(Context context) {
        return text(Build.TIME);
    }

    @ValidatedField(name = "buildType", label = "A058")
    static String buildType(Context context) {
        return text(Build.TYPE);
    }

    @ValidatedField(name = "buildUser", label = "A059")
    static String buildUser(Context context) {
        return text(Build.USER);
    }

    @ValidatedField(name = "versionCodename", label = "A060")
    static String versionCodename(Context context) {
        return text(Build.VERSION.CODENAME);
    }

    @ValidatedField(name = "versionIncremental", label = "A061")
    static String versionIncremental(Context context) {
        return text(Build.VERSION.INCREMENTAL);
    }

    /**
     * PREVIEW_SDK_INT is 0 on release builds, which gives "0"; it exists from API 23.
     */
    @ValidatedField(name = "versionPreviewSdkInt", label = "A062", maxLength = 23)
    static String versionPreviewSdkInt(Context context) {
        return text(Build.VERSION.PREVIEW_SDK_INT);
    }

    /**
     * The SDK level as decimal text, such as "30".
     */
    @ValidatedField(name = "versionSdkInt", label = "A063")
    static String versionSdkInt(Context context) {
        return text(Build.VERSION.SDK_INT);
    }

    /**
     * Security patch level text, which exists from API 23, the maxLength here.
     */
    @ValidatedField(name = "versionSecurityPatch", label = "A064", maxLength = 23)
    static String versionSecurityPatch(Context context) {
        return text(Build.VERSION.SECURITY_PATCH);
    }

    /**
     * Secure flags like this one hold "1" or "0" when set, and empty when unset through secure.
     */
    @ValidatedField(name = "secureAccessibilityDisplayInversionEnabled", label = "A065", maxLength = 21)
    static String secureAccessibilityDisplayInversionEnabled(Context context) {
        return secure(context, Settings.Secure.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED);
    }

    @ValidatedField(name = "secureAccessibilityEnabled", label = "A066")
    static String secureAccessibilityEnabled(Context context) {
        return secure(context, Settings.Secure.ACCESSIBILITY_ENABLED);
    }

    /**
     * maxLength 15 and minLength 25 bound this read to API 15 through 25.
     */
    @ValidatedField(name = "secureAccessibilitySpeakPassword", label = "A067", maxLength = 15, minLength = 25)
    static String secureAccessibilitySpeakPassword(Context context) {
        return secure(context, Settings.Secure.ACCESSIBILITY_SPEAK_PASSWORD);
    }

    @ValidatedField(name = "secureAllowedGeolocationOrigins", label = "A068")
    static String secureAllowedGeolocationOrigins(Context context) {
        return secure(context, Settings.Secure.ALLOWED_GEOLOCATION_ORIGINS);
    }

    /**
     * ANDROID_ID is stored as hexadecimal text, returned through secure like every other Secure
     * key.
     */
    @ValidatedField(name = "secureAndroidId", label = "A069")
    static String secureAndroidId(Context context) {
        return secure(context, Settings.Secure.ANDROID_ID);
    }

    @ValidatedField(name = "secureDataRoaming", label = "A070")
    static String secureDataRoaming(Context context) {
        return secure(context, Settings.Secure.DATA_ROAMING);
    }

    @ValidatedField(name = "secureDefaultInputMethod", label = "A071")
    static String secureDefaultInputMethod(Context context) {
        return secure(context, Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    @ValidatedField(name = "secureDeviceProvisioned", label = "A072")
    static String secureDeviceProvisioned(Context context) {
        return secure(context, Settings.Secure.DEVICE_PROVISIONED);
    }

    @ValidatedField(name = "secureEnabledAccessibilityServices", label = "A073")
    static String secureEnabledAccessibilityServices(Context context) {
        return secure(context, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    }

    @ValidatedField(name = "secureEnabledInputMethods", label = "A074")
    static String secureEnabledInputMethods(Context context) {
        return secure(context, Settings.Secure.ENABLED_INPUT_METHODS);
    }

    @ValidatedField(name = "secureInputMethodSelectorVisibility", label = "A075")
    static String secureInputMethodSelectorVisibility(Context context) {
        return secure(context, Settings.Secure.INPUT_METHOD_SELECTOR_VISIBILITY);
    }

    /**
     * minLength 25 makes API 25 the highest level this key is read on.
     */
    @ValidatedField(name = "secureInstallNonMarketApps", label = "A076", minLength = 25)
    static String secureInstallNonMarketApps(Context context) {
        return secure(context, Settings.Secure.INSTALL_NON_MARKET_APPS);
    }

    /**
     * LOCATION_MODE exists from API 19; LOCATION_MODE_HIGH_ACCURACY is 3 and reads as "3".
     */
    @ValidatedField(name = "secureLocationMode", label = "A077", maxLength = 19)
    static String secureLocationMode(Context context) {
        return secure(context, Settings.Secure.LOCATION_MODE);
    }

    /**
     * SKIP_FIRST_USE_HINTS exists from API 21, matching maxLength.
     */
    @ValidatedField(name = "secureSkipFirstUseHints", label = "A078", maxLength = 21)
    static String secureSkipFirstUseHints(Context context) {
        return secure(context, Settings.Secure.SKIP_FIRST_USE_HINTS);
    }

    /**
     * Uses a raw key name instead of a Settings constant, read from the Secure table up to API 23.
     */
    @ValidatedField(name = "secureSysPropSettingVersion", label = "A079", minLength = 23)
    static String secureSysPropSettingVersion(Context context) {
        return secure(context, "sys.settings_secure_version");
    }

    /**
     * TTS values are stored as text when set; pitch and rate use 100 for normal speed and pitch.
     */
    @ValidatedField(name = "secureTtsDefaultPitch", label = "A080")
    static String secureTtsDefaultPitch(Context context) {
        return secure(context, Settings.Secure.TTS_DEFAULT_PITCH);
    }

    @ValidatedField(name = "secureTtsDefaultRate", label = "A081")
    static String secureTtsDefaultRate(Context context) {
        return secure(context, Settings.Secure.TTS_DEFAULT_RATE);
    }

    @ValidatedField(name = "secureTtsDefaultSynth", label = "A082")
    static String secureTtsDefaultSynth(Context context) {
        return secure(context, Settings.Secure.TTS_DEFAULT_SYNTH);
    }

    @ValidatedField(name = "secureTtsEnabledPlugins", label = "A083")
    static String secureTtsEnabledPlugins(Context context) {
        return secure(context, Settings.Secure.TTS_ENABLED_PLUGINS);
    }

    /**
     * The Global table exists from API 17, which is the maxLength shared by A084 to A098.
     */
    @ValidatedField(name = "globalAdbEnabled", label = "A084", maxLength = 17)
    static String globalAdbEnabled(Context context) {
        return global(context, Settings.Global.ADB_ENABLED);
    }

    @ValidatedField(name = "globalAirplaneModeRadios", label = "A085", maxLength = 17)
    static String globalAirplaneModeRadios(Context context) {
        return global(context, Settings.Global.AIRPLANE_MODE_RADIOS);
    }

    @ValidatedField(name = "globalAlwaysFinishActivities", label = "A086", maxLength = 17)
    static String globalAlwaysFinishActivities(Context context) {
        return global(context, Settings.Global.ALWAYS_FINISH_ACTIVITIES);
    }

    @ValidatedField(name = "globalAnimatorDurationScale", label = "A087", maxLength = 17)
    static String globalAnimatorDurationScale(Context context) {
        return global(context, Settings.Global.ANIMATOR_DURATION_SCALE);
    }

    @ValidatedField(name = "globalAutoTime", label = "A088", maxLength = 17)
    static String globalAutoTime(Context context) {
        return global(context, Settings.Global.AUTO_TIME);
    }

    @ValidatedField(name = "globalAutoTimeZone", label = "A089", maxLength = 17)
    static String globalAutoTimeZone(Context context) {
        return global(context, Settings.Global.AUTO_TIME_ZONE);
    }

    @ValidatedField(name = "globalDevelopmentSettingsEnabled", label = "A090", maxLength = 17)
    static String globalDevelopmentSettingsEnabled(Context context) {
        return global(context, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED);
    }

    /**
     * No proxy leaves the key unset, which gives empty text; a set proxy reads as host:port.
     */
    @ValidatedField(name = "globalHttpProxy", label = "A091", maxLength = 17)
    static String globalHttpProxy(Context context) {
        return global(context, Settings.Global.HTTP_PROXY);
    }

    @ValidatedField(name = "globalNetworkPreference", label = "A092", maxLength = 17)
    static String globalNetworkPreference(Context context) {
        return global(context, Settings.Global.NETWORK_PREFERENCE);
    }

    @ValidatedField(name = "globalStayOnWhilePluggedIn", label = "A093", maxLength = 17)
    static String globalStayOnWhilePluggedIn(Context context) {
        return global(context, Settings.Global.STAY_ON_WHILE_PLUGGED_IN);
    }

    @ValidatedField(name = "globalTransitionAnimationScale", label = "A094", maxLength = 17)
    static String globalTransitionAnimationScale(Context context) {
        return global(context, Settings.Global.TRANSITION_ANIMATION_SCALE);
    }

    @ValidatedField(name = "globalUsbMassStorageEnabled", label = "A095", maxLength = 17)
    static String globalUsbMassStorageEnabled(Context context) {
        return global(context, Settings.Global.USB_MASS_STORAGE_ENABLED);
    }

    @ValidatedField(name = "globalUseGoogleMail", label = "A096", maxLength = 17)
    static String globalUseGoogleMail(Context context) {
        return global(context, Settings.Global.USE_GOOGLE_MAIL);
    }

    @ValidatedField(name = "globalWaitForDebugger", label = "A097", maxLength = 17)
    static String globalWaitForDebugger(Context context) {
        return global(context, Settings.Global.WAIT_FOR_DEBUGGER);
    }

    @ValidatedField(name = "globalWifiNetworksAvailableNotificationOn", label = "A098", maxLength = 17)
    static String globalWifiNetworksAvailableNotificationOn(Context context) {
        return global(context, Settings.Global.WIFI_NETWORKS_AVAILABLE_NOTIFICATION_ON);
    }

    /**
     * System table values are stored as strings, so ACCELEROMETER_ROTATION reads "1" when
     * auto-rotate is on.
     */
    @ValidatedField(name = "systemAccelerometerRotation", label = "A099")
    static String systemAccelerometerRotation(Context context) {
        return system(context, Settings.System.ACCELEROMETER_ROTATION);
    }

    @ValidatedField(name = "systemBluetoothDiscoverability", label = "A100")
    static String systemBluetoothDiscoverability(Context context) {
        return system(context, Settings.System.BLUETOOTH_DISCOVERABILITY);
    }

    @ValidatedField(name = "systemBluetoothDiscoverabilityTimeout", label = "A101")
    static String systemBluetoothDiscoverabilityTimeout(Context context) {
        return system(context, Settings.System.BLUETOOTH_DISCOVERABILITY_TIMEOUT);
    }

    @ValidatedField(name = "systemDateFormat", label = "A102")
    static String systemDateFormat(Context context) {
        return system(context, Settings.System.DATE_FORMAT);
    }

    /**
     * DTMF_TONE_TYPE_WHEN_DIALING exists from API 23, matching maxLength.
     */
    @ValidatedField(name = "systemDtmfToneTypeWhenDialing", label = "A103", maxLength = 23)
    static String systemDtmfToneTypeWhenDialing(Context context) {
        return system(context, Settings.System.DTMF_TONE_TYPE_WHEN_DIALING);
    }

    @ValidatedField(name = "systemDtmfToneWhenDialing", label = "A104")
    static String systemDtmfToneWhenDialing(Context context) {
        return system(context, Settings.System.DTMF_TONE_WHEN_DIALING);
    }

    @ValidatedField(name = "systemEndButtonBehavior", label = "A105")
    static String systemEndButtonBehavior(Context context) {
        return system(context, Settings.System.END_BUTTON_BEHAVIOR);
    }

    @ValidatedField(name = "systemFontScale", label = "A106")
    static String systemFontScale(Context context) {
        return system(context, Settings.System.FONT_SCALE);
    }

    @ValidatedField(name = "systemHapticFeedbackEnabled", label = "A107")
    static String systemHapticFeedbackEnabled(Context context) {
        return system(context, Settings.System.HAPTIC_FEEDBACK_ENABLED);
    }

    @ValidatedField(name = "systemModeRingerStreamsAffected", label = "A108")
    static String systemModeRingerStreamsAffected(Context context) {
        return system(context, Settings.System.MODE_RINGER_STREAMS_AFFECTED);
    }

    /**
     * Sound settings such as this one and A111 hold content URIs as text.
     */
    @ValidatedField(name = "systemNotificationSound", label = "A109")
    static String systemNotificationSound(Context context) {
        return system(context, Settings.System.NOTIFICATION_SOUND);
    }

    @ValidatedField(name = "systemMuteStreamsAffected", label = "A110")
    static String systemMuteStreamsAffected(Context context) {
        return system(context, Settings.System.MUTE_STREAMS_AFFECTED);
    }

    @ValidatedField(name = "systemRingtone", label = "A111")
    static String systemRingtone(Context context) {
        return system(context, Settings.System.RINGTONE);
    }

    /**
     * Manual brightness from 0 to 255, stored as text.
     */
    @ValidatedField(name = "systemScreenBrightness", label = "A112")
    static String systemScreenBrightness(Context context) {
        return system(context, Settings.System.SCREEN_BRIGHTNESS);
    }

    @ValidatedField(name = "systemScreenBrightnessMode", label = "A113")
    static String systemScreenBrightnessMode(Context context) {
        return system(context, Settings.System.SCREEN_BRIGHTNESS_MODE);
    }

    /**
     * Timeout in milliseconds, such as "30000" for thirty seconds.
     */
    @ValidatedField(name = "systemScreenOffTimeout", label = "A114")
    static String systemScreenOffTimeout(Context context) {
        return system(context, Settings.System.SCREEN_OFF_TIMEOUT);
    }

    @ValidatedField(name = "systemSoundEffectsEnabled", label = "A115")
    static String systemSoundEffectsEnabled(Context context) {
        return system(context, Settings.System.SOUND_EFFECTS_ENABLED);
    }

    @ValidatedField(name = "systemTextAutoCaps", label = "A116")
    static String systemTextAutoCaps(Context context) {
        return system(context, Settings.System.TEXT_AUTO_CAPS);
    }

    @ValidatedField(name = "systemTextAutoPunctuate", label = "A117")
    static String systemTextAutoPunctuate(Context context) {
        return system(context, Settings.System.TEXT_AUTO_PUNCTUATE);
    }

    @ValidatedField(name = "systemTextAutoReplace", label = "A118")
    static String systemTextAutoReplace(Context context) {
        return system(context, Settings.System.TEXT_AUTO_REPLACE);
    }

    @ValidatedField(name = "systemTextShowPassword", label = "A119")
    static String systemTextShowPassword(Context context) {
        return system(context, Settings.System.TEXT_SHOW_PASSWORD);
    }

    /**
     * "12" or "24"; empty when the key is unset and the locale decides.
     */
    @ValidatedField(name = "systemTime1224", label = "A120")
    static String systemTime1224(Context context) {
        return system(context, Settings.System.TIME_12_24);
    }

    @ValidatedField(name = "systemUserRotation", label = "A121")
    static String systemUserRotation(Context context) {
        return system(context, Settings.System.USER_ROTATION);
    }

    @ValidatedField(name = "systemVibrateOn", label = "A122")
    static String systemVibrateOn(Context context) {
        return system(context, Settings.System.VIBRATE_ON);
    }

    /**
     * VIBRATE_WHEN_RINGING exists from API 23, matching maxLength.
     */
    @ValidatedField(name = "systemVibrateWhenRinging", label = "A123", maxLength = 23)
    static String systemVibrateWhenRinging(Context context) {
        return system(context, Settings.System.VIBRATE_WHEN_RINGING);
    }

    /**
     * Returned as a boolean straight from the package manager.
     */
    @ValidatedField(name = "isSafeMode", label = "A124", type = ValidationRule.ValueType.BOOLEAN)
    static boolean isSafeMode(Context context) {
        return context.getPackageManager().isSafeMode();
    }

    /**
     * placeholder is the QUERY_ALL_PACKAGES permission name; from API 30 that permission decides
     * how many packages getInstalledApplications returns to packageNames.
     */
    @ValidatedField(name = "installedApplications", label = "A125", placeholder = "android.permission.QUERY_ALL_PACKAGES")
    static String installedApplications(Context context) {
        return text(packageNames(context));
    }

    /**
     * getInstallerPackageName returns null when the installer is not known, and text gives empty
     * in that case.
     */
    @ValidatedField(name = "installerPackageName", label = "A126")
    static String installerPackageName(Context context) {
        return text(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    @ValidatedField(name = "systemAvailableFeatures", label = "A127")
    static String systemAvailableFeatures(Context context) {
        return text(featureNames(context));
    }

    /**
     * The array of shared library names is joined with commas.
     */
    @ValidatedField(name = "systemSharedLibraryNames", label = "A128")
    static String systemSharedLibraryNames(Context context) {
        return text(TextUtils.join(",", context.getPackageManager().getSystemSharedLibraryNames()));
    }

    /**
     * Storage state string, such as "mounted" when external storage is available.
     */
    @ValidatedField(name = "externalStorageState", label = "A129")
    static String externalStorageState(Context context) {
        return text(Environment.getExternalStorageState());
    }

    /**
     * Joins Locale.toString values with underscores, such as "en_US", unlike the hyphen tag of
     * C005. The list covers every locale the runtime supports, so it can be long.
     */
    @ValidatedField(name = "availableLocales", label = "A130")
    static String availableLocales(Context context) {
        return text(TextUtils.join(",", Locale.getAvailableLocales()));
    }

    /**
     * Float scale factor: a 440 dpi screen gives 2.75, from 440 / 160.
     */
    @ValidatedField(name = "displayDensity", label = "A131")
    static String displayDensity(Context context) {
        return text(metrics(context).density);
    }

    /**
     * Density bucket in dots per inch, such as "440".
     */
    @ValidatedField(name = "displayDensityDpi", label = "A132")
    static String displayDensityDpi(Context context) {
        return text(metrics(context).densityDpi);
    }

    /**
     * density multiplied by the user's font scale, so it equals density at font scale 1.
     */
    @ValidatedField(name = "displayScaledDensity", label = "A133")
    static String displayScaledDensity(Context context) {
        return text(metrics(context).scaledDensity);
    }

    /**
     * Exact physical pixels per inch along X as a float; A135 gives the same for Y.
     */
    @ValidatedField(name = "displayXdpi", label = "A134")
    static String displayXdpi(Context context) {
        return text(metrics(context).xdpi);
    }

    @ValidatedField(name = "displayYdpi", label = "A135")
    static String displayYdpi(Context context) {
        return text(metrics(context).ydpi);
    }

    /**
     * Total bytes of the data partition as a decimal long; getTotalBytes exists from API 18, the
     * maxLength here.
     */
    @ValidatedField(name = "statFsTotalBytes", label = "A136", maxLength = 18)
    static String statFsTotalBytes(Context context) {
        return text(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes());
    }
}
