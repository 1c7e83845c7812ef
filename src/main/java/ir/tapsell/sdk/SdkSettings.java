/*
 * Reads and writes the SDK's ids and flags in one private SharedPreferences file, opened with the
 * given context on each call. Every method but isDebugMode therefore needs a non-null context.
 * Setters use apply, which updates the in-memory values at once and writes to disk later, so a get
 * right after a set sees the new value. The server address is not stored here; it is read from the
 * manifest on each request.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The SDK's settings, kept in the app's SharedPreferences. The ad server's address is the
 * app manifest's meta-data entry ir.tapsell.sdk.AD_SERVER_URL.
 */
public class SdkSettings {
    private static final String PREFERENCES = "tapsell_sdk_settings";
    private static final String APP_ID = "app_id";
    private static final String APP_USER_ID = "app_user_id";
    private static final String AUTO_HANDLE_PERMISSIONS = "auto_handle_permissions";
    private static final String BANDWIDTH_USAGE_CONSTRAINTS = "bandwidth_usage_constraints";
    private static final String AD_SERVER_URL = "ir.tapsell.sdk.AD_SERVER_URL";

    /**
     * One shared instance; it holds no state of its own, since every value lives in the
     * preferences file.
     */
    private static final SdkSettings instance = new SdkSettings();

    public static SdkSettings getInstance() {
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setAppId(Context context, String appId) {
        preferences(context).edit().putString(APP_ID, appId).apply();
    }

    public String getAppId(Context context) {
        return preferences(context).getString(APP_ID, null);
    }

    public void setAppUserId(Context context, String appUserId) {
        preferences(context).edit().putString(APP_USER_ID, appUserId).apply();
    }

    public String getAppUserId(Context context) {
        return preferences(context).getString(APP_USER_ID, null);
    }

    public void setAutoHandlePermissions(Context context, boolean autoHandlePermissions) {
        preferences(context).edit().putBoolean(AUTO_HANDLE_PERMISSIONS, autoHandlePermissions).apply();
    }

    public boolean isAutoHandlePermissions(Context context) {
        // Counts as on until it is first set.
        return preferences(context).getBoolean(AUTO_HANDLE_PERMISSIONS, true);
    }

    public void clearBandwidthUsageConstrains(Context context) {
        preferences(context).edit().remove(BANDWIDTH_USAGE_CONSTRAINTS).apply();
    }

    /**
     * The app's debuggable flag. With no context given it asks the one the functions set, and
     * answers false before there is one.
     */
    public boolean isDebugMode(Context context) {
        if (context == null) {
            context = TapsellAdobeAir.appContext;
        }
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getAdServerUrl(Context context) throws PackageManager.NameNotFoundException {
        // getString gives null when the meta-data has no such entry.
        return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString(AD_SERVER_URL);
    }
}
