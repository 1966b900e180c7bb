package ads.reward;

import android.util.Log;
import android.view.View;

import java.util.HashMap;

import ads.reward.sdk.util.ScreenUtil;

import app.ad.view.BaseAdView;

import app.adsdk.splash.view.YSplashView;

/**
 * Splash-style ad shown inside the requester's container.
 */
public class SplashAd extends BaseAdView {
    public final String tag = "Splash_Ad";
    public YSplashView splashView;

    public YSplashView.Listener splashListener = new YSplashView.Listener() {
        @Override
        public void onAdLoaded() {
            Object ad = splashView != null ? splashView.getAd() : null;
            if (ad instanceof View && container != null) {
                container.addView((View) ad);
            }
            listener.onAdReport("/2YT+9AhYX4bBBPvC0q84A==", adId, null, null, null);
        }

        @Override
        public void onAdLoadFailed(String message) {
            Log.d(tag, "load ad error : " + message);
            listener.onAdLoaded("/2YT+9AhYX4bBBPvC0q84A==", adId, message);
            destroy();
        }
    };

    @Override
    public void show() {
        try {
            listener.onAdFailed("/2YT+9AhYX4bBBPvC0q84A==", adId);
            splashView = new YSplashView(activity, adId, splashListener);
            splashView.setLocalExtra(localExtra());
            splashView.load();
        } catch (Exception e) {
            listener.onAdLoaded("/2YT+9AhYX4bBBPvC0q84A==", adId, e.getMessage());
            destroy();
        }
    }

    /**
     * Size keys the SDK reads: the container's width, else the screen's, and a wrap-content height.
     */
    public HashMap<String, Object> localExtra() {
        HashMap<String, Object> localExtra = new HashMap<>();
        int width = container != null && container.getWidth() > 0 ? container.getWidth() : ScreenUtil.getScreenWidth(activity);
        localExtra.put("key_width", width);
        localExtra.put("key_height", -2);
        return localExtra;
    }

    @Override
    public void destroy() {
        splashView = null;
        super.destroy();
    }
}
