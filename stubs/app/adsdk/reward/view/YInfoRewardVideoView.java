// Stand-in for the ad SDK reward-video preloader app.adsdk.reward.view.YInfoRewardVideoView (TopOn-like, renamed).
// No ad network: load() leaves it unloaded; with the test switch fill on, load() marks it loaded.
package app.adsdk.reward.view;

import android.content.Context;
import android.util.Log;

public class YInfoRewardVideoView {
    /** Test switch (test code only). */
    public static boolean fill;

    private final String placementId;
    private boolean loaded;

    public YInfoRewardVideoView(Context context, String placementId) {
        this.placementId = placementId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        loaded = fill;
        if (!loaded) Log.i("YInfoRewardVideoView", "load failed for " + placementId + ": no ad network");
    }
}
