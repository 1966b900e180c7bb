// Stand-in for the ad SDK entry app.adsdk.manager.core.AdSdkManager (TopOn-like, renamed): keeps only whether it is
// enabled; there is no ad network behind it.
package app.adsdk.manager.core;

import android.content.Context;

public final class AdSdkManager {
    private static boolean enabled;

    private AdSdkManager() {
    }

    public static void init(Context context, String appId, String token) {
    }

    public static void register(Context context) {
    }

    public static void setEnabled(boolean enabled) {
        AdSdkManager.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
