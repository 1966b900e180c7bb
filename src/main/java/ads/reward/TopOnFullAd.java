/*
 * Shows a TopOn interstitial for the base view's adId and counts load requests inside a time
 * window kept in MMKV. show() first reports to the base listener and updates the counter. It then
 * builds the interstitial with interstitialListener and shows it at once if ready; otherwise it
 * loads it and relies on the listener's show() callback. Failures and onAdLoaded call destroy(),
 * which detaches the listener before the base cleanup.
 */
package ads.reward;

import android.content.Context;
import android.util.Log;

import com.talrevo.base.YSky;
import com.talrevo.base.yuts.YMmkvUtils;

import mediation.ad.data.model.AdConfig;
import mediation.ad.data.model.AdError;
import mediation.ad.data.model.AdInfo;

import adsdk.platform.channel.util.log.AdLogger;

import app.ad.view.BaseAdView;

import mediation.ad.interstitial.api.TopOnInterstitial;
import mediation.ad.interstitial.api.InterstitialListener;

/**
 * Description:topOn 全屏广告
 **/
public final class TopOnFullAd extends BaseAdView {

    /**
     * TAG字符串
     */
    public final String logTag = "topon_full";

    /**
     * 插屏广告对象
     */
    public TopOnInterstitial interstitialAd;


    @Override
    public void show() {
        try {

            listener.onAdFailed("/2YT+9AhYX4bBBPvC0q84A==",adId);

            Log.i("report records","reportRecords");
            //在 bid 分钟的时间窗口内统计加载请求次数
            if(YSky.getYKeyBehaviors() != null
                    && (YMmkvUtils.getLong("firstLoadRequest") <= 0L
                    || System.currentTimeMillis() - YMmkvUtils.getLong("firstLoadRequest") <= Long.parseLong(YSky.getYKeyBehaviors().getBid())* 60L* 1000L)
                    && !YMmkvUtils.getBoolean("isLoadEcpm",false)){
                // Counting runs only when behaviors exist, isLoadEcpm is false and the window of
                // bid minutes has not passed (bid "5" gives 300000 ms). An existing start time
                // increments the sum; otherwise the window starts with a sum of 1.
                // firstLoadRequest is never cleared here, so after the window passes nothing more
                // is counted.
                if(YMmkvUtils.getLong("firstLoadRequest") > 0L){
                    //请求累计+1  Key：firstLoadRequestSum
                    int value = YMmkvUtils.getInt("firstLoadRequestSum", 0) + 1;
                    YMmkvUtils.set("firstLoadRequestSum", value);
                }else{
                    //记录首次请求时间 Key：firstLoadRequest
                    YMmkvUtils.set("firstLoadRequest", System.currentTimeMillis());
                    //请求累计重置为1 Key：firstLoadRequestSum
                    YMmkvUtils.set("firstLoadRequestSum", 1);

                }
            }

            // Each show() call replaces the field, so only the newest interstitial is detached by
            // destroy().
            interstitialAd = new TopOnInterstitial(activity, adId);
            interstitialAd.setListener(interstitialListener);
            // When not ready, load() is called and the ad is shown later through interstitialListener.show().
            if (interstitialAd.isReady()) {
                Log.i(logTag, "InteractionAd is ready to show.");
                interstitialAd.showAd(activity);
            } else {
                Log.i(logTag, "InteractionAd isn't ready to show, start to request.");
                interstitialAd.load();
            }
        } catch (Exception e) {
            // Any exception ends up here, including a non-numeric bid from Long.parseLong. The
            // message goes to onAdLoaded and the view is torn down.
            listener.onAdLoaded("/2YT+9AhYX4bBBPvC0q84A==",adId,e.getMessage());
            destroy();
        }
    }

    @Override
    public void destroy() {
        // interstitialAd can still be null if the catch runs before the interstitial is created.
        if (null != interstitialAd) {
            // Detaching stops later SDK callbacks from reaching listener after teardown.
            interstitialAd.setListener(null);
        }

        super.destroy();
    }


    public InterstitialListener interstitialListener = new InterstitialListener() {
        @Override
        public void onAdStateChanged(AdInfo info, boolean ready) {
        }

        @Override
        public void onAdCallback(AdInfo info) {
        }

        @Override
        public void onAdRequest(Context context, AdInfo info, AdConfig adConfig) {
        }

        @Override
        public void onAdLoadFail(AdError adError) {
            Log.d(logTag, "广告加载失败=="+(adError != null ? adError.getMessage() : null));
            listener.onAdLoaded("/2YT+9AhYX4bBBPvC0q84A==",adId,adError != null ? adError.getMessage() : null);

            destroy();
        }

        @Override
        public void onAdReady(AdInfo info) {
            //记录 ecpm
            AdLogger.INSTANCE.log(Log.VERBOSE,String.valueOf(info != null ? info.getEcpm() : null));

            // Reports the placement, network name and eCPM as a string.
            listener.onAdReport("/2YT+9AhYX4bBBPvC0q84A==",adId,info.getPlacementId(),info.getNetworkName(),String.valueOf(info.getEcpm()));

            // With autoClose set, a second interstitial is loaded with no listener and is not kept
            // in interstitialAd.
            if(autoClose){
                //缓存新的广告
                new TopOnInterstitial(activity, adId).load();
            }


        }

        @Override
        public void onAdClose(AdInfo info) {
        }

        @Override
        public void onAdLoadSuccess(AdInfo info) {
            listener.onAdClick("/2YT+9AhYX4bBBPvC0q84A==",adId);
        }

        @Override
        public void onVideoError(AdError adError) {
            Log.d(logTag, "onVideoError");
            listener.onAdLoaded("/2YT+9AhYX4bBBPvC0q84A==", adId, adError != null ? adError.getMessage() : null);
            destroy();
        }

        // Called after load() completes, so the instance created in show() is the one shown.
        @Override
        public void show() {
            if (null != interstitialAd) {
                interstitialAd.showAd(activity);
            }
        }


        @Override
        public void onAdLoaded(AdInfo info) {

            // onAdLoaded is forwarded as onAdShow, and the view is then destroyed.
            listener.onAdShow("/2YT+9AhYX4bBBPvC0q84A==",adId);

            destroy();
        }
    };


}
