/*
 * Drives one rewarded-ad loader for the host activity and relays its events to the inherited
 * listener, tagging each call with the same fixed string and adId. show() builds a new AdLoader
 * and attaches rewardListener, then shows the ad at once if the loader is ready and otherwise
 * starts a load. The listener callbacks report load info, impressions and clicks, and on a load or
 * show failure they report the error and call destroy(). rewardAd is the shared state: show(), the
 * autoClose reload and onAdClose each read or replace it.
 */
package ads.reward;

import android.util.Log;

import app.ad.view.BaseAdView;

import kotlin.jvm.internal.Intrinsics;

import app.sdk.callback.AdCallbacks.AdError;

import app.sdk.callback.AdCallbacks.AdInfo;

import app.sdk.ads.reward.AdListener;

import app.sdk.ads.reward.AdLoader;

/**
 * 激励广告
 */
public final class RewardAd extends BaseAdView {
    /**
     * Replaced on every show() and on each autoClose reload, so only the latest loader is
     * reachable here.
     */
    public AdLoader rewardAd;
    public final String tag = "Reward_Ad";

    @Override
    public void show() {
        // Any exception while creating, wiring, showing or loading is reported as an error (onAdLoaded)
        // and then tears the view down.
        try {
            listener.onAdFailed("/2YT+9AhYX4bBBPvC0q84A==", adId);
            rewardAd = new AdLoader(activity, adId);
            AdLoader adLoader = rewardAd;
            Intrinsics.checkNotNull(adLoader);
            // Must be attached before show or load so that the loader's callbacks reach this view.
            adLoader.setListener(rewardListener);
            if (adLoader.isReady()) {
                Log.i(tag, "RewardAd is ready to show.");
                adLoader.show(activity);
            } else {
                Log.i(tag, "RewardAd is ready to show.");
                adLoader.load();
            }
        } catch (Exception e) {
            listener.onAdLoaded("/2YT+9AhYX4bBBPvC0q84A==", adId, e.getMessage());
            destroy();
        }
    }


    @Override
    public void destroy() {
        AdLoader adLoader = rewardAd;
        // Null when show() never ran or failed before the loader was built; detaching the listener
        // stops later callbacks from acting on a destroyed view.
        if (adLoader != null) {
            if (adLoader != null) {
                adLoader.setListener(null);
            }
        }
        super.destroy();
    }

    public AdListener rewardListener = new AdListener() {
        @Override
        public void onAdLoaded(AdInfo adInfo) {
            Log.d(tag, "激励广告下发激励......");
            // Each adInfo field falls back to null when adInfo is null, and in that case
            // String.valueOf turns the price into the text "null".
            listener.onAdReport("/2YT+9AhYX4bBBPvC0q84A==", adId, adInfo != null ? adInfo.getAdId() : null, adInfo != null ? adInfo.getAdType() : null, String.valueOf(adInfo != null ? Double.valueOf(adInfo.getPrice()) : null));
            // With autoClose set, a fresh loader replaces rewardAd and starts loading, so a later
            // onAdClose shows that loader.
            if (autoClose) {
                rewardAd = new AdLoader(activity, adId);
                AdLoader adLoader = rewardAd;
                if (adLoader != null) {
                    adLoader.load();
                }
            }
        }

        @Override
        public void onAdShow(AdInfo adInfo) {
            listener.onAdShow("/2YT+9AhYX4bBBPvC0q84A==", adId);
        }

        @Override
        public void onAdClick(AdInfo adInfo) {
            listener.onAdClick("/2YT+9AhYX4bBBPvC0q84A==", adId);
        }

        @Override
        public void onAdDismissed(AdInfo adInfo) {
        }

        @Override
        public void onAdRewarded(AdInfo adInfo) {
        }

        // Shows the current loader's ad on the host activity
        @Override
        public void onAdClose() {
            AdLoader adLoader = rewardAd;
            if (adLoader != null) {
                Intrinsics.checkNotNull(adLoader);
                adLoader.show(activity);
            }
        }

        @Override
        public void onAdLoadFailed(AdError adError) {
            StringBuilder sb = new StringBuilder();
            sb.append("激励广告加载错误......");
            sb.append(adError != null ? adError.getMessage() : null);
            Log.d(tag, sb.toString());
            // Passes the error code, whereas onAdShowFailed and the catch in show() pass the
            // message.
            listener.onAdLoaded("/2YT+9AhYX4bBBPvC0q84A==", adId, adError != null ? adError.getCode() : null);
            destroy();
        }

        @Override
        public void onAdShowFailed(AdError adError, AdInfo adInfo) {
            listener.onAdLoaded("/2YT+9AhYX4bBBPvC0q84A==", adId, adError != null ? adError.getMessage() : null);
            destroy();
        }
    };
}
