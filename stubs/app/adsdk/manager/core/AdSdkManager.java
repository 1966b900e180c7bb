// Stand-in for the ad SDK entry app.adsdk.manager.core.AdSdkManager (TopOn-like, renamed): records init/register/enabled;
// there is no ad network behind it.
package app.adsdk.manager.core;

import android.content.Context;

public final class AdSdkManager {
    private static String appId;
    private static String token;
    private static boolean registered;
    private static boolean enabled;

    private AdSdkManager() {
    }

    public static void init(Context context, String appId, String token) {
        AdSdkManager.appId = appId;
        AdSdkManager.token = token;
    }

    public static void register(Context context) {
        registered = true;
    }

    public static void setEnabled(boolean enabled) {
        AdSdkManager.enabled = enabled;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getToken() {
        return token;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
