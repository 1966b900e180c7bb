/*
 * Requests and shows one ad for the position in a YBean and reports each ad event through
 * YSky.reqYReport. The Builder collects the activity, bean and optional settings, and the
 * requester then picks an ad view in loadSource, usually started through retry. The shared
 * listener turns view events into report records and AdCallback calls. The retrying flag lets
 * onAdLoaded switch to the bean's ext ids once, after which it closes.
 */
package app.ad.luck.request;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.talrevo.base.YSky;
import com.talrevo.base.mode.YBean;

import java.util.HashMap;
import java.util.Map;

import ads.reward.sdk.banner.BannerAd;
import ads.reward.source.impl.NativeAd;
import ads.reward.RewardAd;
import ads.reward.SplashAd;
import ads.reward.TopOnFullAd;

import app.ad.view.AdCallback;
import app.ad.view.AdEventListener;
import app.ad.view.BaseAdView;

import app.sdk.core.common.AdSdk;

public class LuckAdRequester {
    public final Activity activity;
    public final YBean bean;
    public final boolean fullScreen;
    public final ViewGroup container;
    public final AdCallback callback;
    public final int adType;
    public final int scene;
    /**
     * Set by the first onAdLoaded so the ext-id fallback runs at most once; this class never
     * resets it.
     */
    public boolean retrying;

    /**
     * Holds the most recent ad view; the fallback load replaces it.
     */
    public BaseAdView source;

    public final AdEventListener listener = new AdEventListener() {
        @Override
        public void onAdLoaded(String sourceType, String adId, String message) {
            reportMessage(sourceType, adId, message);

            // On the first call, try the bean's ext ids; on any later call, end the flow with
            // onClose.
            if (!retrying) {
                retrying = true;
                //属性值无效
                if (bean.getExtLuckTypeId() == -1 || TextUtils.isEmpty(bean.getExtLuckId())) {
                    if (callback != null) {
                        callback.onClose();
                    }
                    return;
                }
                Log.i("retry request source", "luckTypeId=" + bean.getExtLuckTypeId() + "--" + "luckId=" + bean.getExtLuckId());
                loadSource(bean.getExtLuckTypeId(), bean.getExtLuckId());
            } else {
                if (callback != null) callback.onClose();
            }
        }

        @Override
        public void onAdFailed(String sourceType, String adId) {
            // Event types sent by this listener: 0 failed, 4 shown, 3 clicked; getParams' callers
            // also use 1 for price and 2 for messages.
            sendReport(0, sourceType, adId);
        }

        @Override
        public void onAdShow(String sourceType, String adId) {
            sendReport(4, sourceType, adId);
            // Showing is the end of the request for the caller, so it gets onClose here as well.
            if (callback != null) callback.onClose();
        }

        @Override
        public void onAdClick(String sourceType, String adId) {
            sendReport(3, sourceType, adId);
        }

        @Override
        public void onAdReport(String sourceType, String adId, String requestId, String adsourceId, String price) {
            reportPrice(sourceType, adId, requestId, adsourceId, price);
            // onSuccess is sent only after the price report, not when the ad shows.
            if (callback != null) callback.onSuccess();
        }
    };

    public LuckAdRequester(Builder builder) {
        this.activity = builder.activity;
        this.bean = builder.bean;
        this.fullScreen = builder.fullScreen;
        this.container = builder.container;
        this.callback = builder.callback;
        this.adType = builder.adType;
        this.scene = builder.scene;
    }

    /**
     * 加载广告
     *
     * @param luckTypeId 广告类型
     * @param adId     广告Id
     */
    public final void loadSource(final int luckTypeId, final String adId) {
        // Each early exit still calls onClose, so the caller learns that nothing will show.
        if (!AdSdk.isAvailable() || activity == null || activity.isFinishing() || TextUtils.isEmpty(adId)) {
            Log.i("request source", "参数缺失");
            if (callback != null) callback.onClose();
            return;
        }
        // A null container selects the full-screen kinds; a container selects the kinds drawn
        // inside it. The same type id can map to different views in the two branches.
        if (container == null) {
            if (luckTypeId == Integer.parseInt(YSky.decode(""))) {
                source = new TopOnFullAd();
            } else if (luckTypeId == Integer.parseInt(YSky.decode(""))) {
                source = new RewardAd();
            } else {
                Log.i("request source", "资源Id没有");
                if (callback != null) callback.onClose();
                return;
            }
        } else {
            // Either of these two ids gives a NativeAd.
            if (luckTypeId == Integer.parseInt(YSky.decode("")) || luckTypeId == Integer.parseInt(YSky.decode(""))) {
                source = new NativeAd();
            } else if (luckTypeId == Integer.parseInt(YSky.decode(""))) {
                source = new SplashAd();
            } else if (luckTypeId == Integer.parseInt(YSky.decode(""))) {
                source = new BannerAd();
            } else {
                Log.i("request source", "资源Id没有");
                if (callback != null) callback.onClose();
                return;
            }
        }
        // Every setter runs before show(), so the view has its listener and settings when it
        // starts; scene is passed in as the height.
        source.setActivity(activity);
        source.setContainer(container);
        source.setAutoClose(fullScreen);
        source.setAdId(adId);
        source.setLayoutId(luckTypeId);
        source.setListener(listener);
        source.setHeight(scene);
        source.setAdType(adType);
        source.show();
    }

    /**
     * Builds the shared report map: ad id, event type, position name and id, and the decoded
     * source type. Each report method adds its own keys to the new map.
     */
    public final Map<String, Object> getParams(int eventType, String sourceType, String adId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bt_id", adId);
        params.put("report_type", eventType);
        params.put("bt_pname", bean.getPostionName());
        params.put("bt_pid", bean.getPositionId());
        params.put("source", YSky.decode(sourceType));
        return params;
    }

    public final void sendReport(int report, String sourceType, String adId) {
        Map<String, Object> params = getParams(report, sourceType, adId);

        YSky.reqYReport(params);
    }

    /**
     * Loads with the bean's main ids; the ext ids are used only by the listener's fallback.
     */
    public void retry() {
        Log.i("request source", "luckTypeId=" + bean.getLuckTypeId() + "--" + "luckId=" + bean.getLuckId());
        loadSource(bean.getLuckTypeId(), bean.getLuckId());
    }

    public final void reportPrice(String sourceType, String adId, String requestId, String adsourceId, String price) {
        Map<String, Object> params = getParams(1, sourceType, adId);
        params.put("", requestId);
        params.put("", adsourceId);
        // An empty price is sent as 0; text that is not a number makes parseDouble throw. For
        // example, "1.25" becomes 1.25.
        params.put("price", TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price));
        YSky.reqYReport(params);
    }

    public final void reportMessage(String sourceType, String adId, String message) {
        Map<String, Object> params = getParams(2, sourceType, adId);
        params.put("msg", message);
        YSky.reqYReport(params);
    }

    /**
     * Only the activity and bean are required. Without setters, the container and callback are
     * null, fullScreen is false, and adType and scene are 0, so a plain build takes the
     * full-screen branch of loadSource.
     */
    public static class Builder {
        public final Activity activity;
        public final YBean bean;
        public ViewGroup container;
        public boolean fullScreen;
        public AdCallback callback;
        public int adType;
        public int scene;

        public Builder(Activity activity, YBean bean) {
            this.activity = activity;
            this.bean = bean;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setCallback(AdCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        /**
         * Each build makes a new requester with its own retrying flag and listener.
         */
        public LuckAdRequester build() {
            return new LuckAdRequester(this);
        }
    }

}
