// Stand-in for the interstitial ad mediation.ad.interstitial.api.TopOnInterstitial (TopOn ATInterstitial-like, renamed).
// No ad network: load() answers onAdLoadFail on the main looper. With the test switch fill on, load() answers
// loaded (show()) and showAd() calls shown, video start, clicked, video end and closed in the real SDK's order.
package mediation.ad.interstitial.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import mediation.ad.data.model.AdError;
import mediation.ad.data.model.AdInfo;

public class TopOnInterstitial {
    /** Test switch (test code only). */
    public static boolean fill;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialListener listener;
    private boolean ready;

    public TopOnInterstitial(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        MAIN.post(() -> {
            ready = fill;
            InterstitialListener l = listener;
            if (l == null) return;
            if (fill) {
                l.show();
            } else {
                l.onAdLoadFail(new AdError("no ad network"));
            }
        });
    }

    public void showAd(Activity activity) {
        if (!ready) {
            if (listener != null) listener.onVideoError(new AdError("no ad loaded"));
            return;
        }
        ready = false;
        AdInfo info = new AdInfo(placementId, "stand-in", 0d);
        // Each callback goes to the listener set at that moment (a callback may detach it).
        if (listener != null) listener.onAdReady(info);
        if (listener != null) listener.onAdCallback(info);
        if (listener != null) listener.onAdLoadSuccess(info);
        if (listener != null) listener.onAdClose(info);
        if (listener != null) listener.onAdLoaded(info);
    }
}
