// Stand-in for the reward-video loader app.sdk.ads.reward.AdLoader (TopOn-like, renamed). No ad network: load()
// answers onAdLoadFailed on the main looper. With the test switch fill on, load() answers loaded (onAdClose()) and
// show() plays start, click, end, reward and closed in the real SDK's order.
package app.sdk.ads.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.sdk.callback.AdCallbacks.AdError;
import app.sdk.callback.AdCallbacks.AdInfo;

public class AdLoader {
    /** Test switch (test code only). */
    public static boolean fill;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener listener;
    private boolean ready;

    public AdLoader(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        MAIN.post(() -> {
            ready = fill;
            AdListener l = listener;
            if (l == null) return;
            if (fill) {
                l.onAdClose();
            } else {
                l.onAdLoadFailed(new AdError("-1", "no ad network"));
            }
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            if (listener != null) listener.onAdShowFailed(new AdError("-2", "no ad loaded"), null);
            return;
        }
        ready = false;
        AdInfo info = new AdInfo(placementId, "reward", 0d);
        // Each callback goes to the listener set at that moment (a callback may detach it).
        if (listener != null) listener.onAdLoaded(info);
        if (listener != null) listener.onAdClick(info);
        if (listener != null) listener.onAdDismissed(info);
        if (listener != null) listener.onAdRewarded(info);
        if (listener != null) listener.onAdShow(info);
    }
}
