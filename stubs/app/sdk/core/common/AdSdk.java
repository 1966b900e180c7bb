// Stand-in for the ad SDK gate app.sdk.core.common.AdSdk (TopOn-like, renamed): no ad network, so never available
// unless the manager was enabled and test code switched fill on.
package app.sdk.core.common;

import app.adsdk.manager.core.AdSdkManager;

public final class AdSdk {
    /** Test switch (test code only): pretend an ad network is there. */
    public static boolean fill;

    private AdSdk() {
    }

    public static boolean isAvailable() {
        return AdSdkManager.isEnabled() && fill;
    }
}
