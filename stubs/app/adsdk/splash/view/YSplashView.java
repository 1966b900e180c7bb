// Stand-in for the ad SDK native/splash preloader app.adsdk.splash.view.YSplashView (TopOn-like, renamed).
// No ad network: load() answers onAdLoadFailed and getAd() stays null; with the test switch fill on, load() holds an ad.
package app.adsdk.splash.view;

import android.content.Context;

import java.util.HashMap;

public class YSplashView {
    /** Test switch (test code only). */
    public static boolean fill;

    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(String message);
    }

    private final String placementId;
    private final Listener listener;
    private HashMap<String, Object> localExtra;
    private Object ad;

    public YSplashView(Context context, String placementId, Listener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public Object getAd() {
        return ad;
    }

    public void setLocalExtra(HashMap<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void load() {
        if (fill) {
            ad = placementId;
            if (listener != null) listener.onAdLoaded();
        } else if (listener != null) {
            listener.onAdLoadFailed("no ad network");
        }
    }
}
