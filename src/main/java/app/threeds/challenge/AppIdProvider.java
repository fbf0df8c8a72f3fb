/*
 * Returns an application id that stays the same for one app version. getAppId builds the key
 * "SdkAppId-<versionCode>", for example "SdkAppId-12". It looks that key up in private shared
 * preferences and, when it is absent, stores a new random UUID under it, so a new versionCode gets
 * a new id. If the package manager cannot find this app's own package, it throws an
 * SDKRuntimeException carrying GENERIC_SDK_ERROR.
 */
package app.threeds.challenge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class AppIdProvider {

    public final SharedPreferences prefs;
    public final Context context;

    public AppIdProvider(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("com.privador.android.sdk.ApplicationId", Context.MODE_PRIVATE);
    }

    public String getAppId() {
        try {
            final String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            final String appIdKey = "SdkAppId" + "-" + packageInfo.versionCode;
            String appId = getStoredValue(appIdKey);
            if (appId == null) {
                appId = generateUuid();
                storeValue(appIdKey, appId);
            }
            return appId;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorCode errorCode = ErrorCode.GENERIC_SDK_ERROR;
            throw new threeds.sdk.spec.api.exceptions.SDKRuntimeException(errorCode.getDescription(), errorCode.getCode(), e);
        }
    }

    public final String getStoredValue(String key) {
        return prefs.getString(key, null);
    }

    public final void storeValue(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getStoredValue already sees the new id.
        editor.apply();
    }

    public final String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
