/*
 * Initializes the ad SDK and preloads reward video and splash ads when YSky.getYIsShow() allows
 * it. preloadAds looks up each ad position through YSky position-detail beans and uses an empty id
 * when a lookup returns null. Each reward view is loaded only if it reports nothing loaded, and
 * the splash view only if it has no ad yet.
 */
package app.ad.startup;

import android.content.Context;
import android.util.Log;

import com.talrevo.base.YSky;
import com.talrevo.base.mode.YBean;

import java.util.ArrayList;
import java.util.HashMap;

import app.adsdk.manager.core.AdSdkManager;
import app.adsdk.splash.view.YSplashView;

/**
 * 广告SDK初始化辅助类
 * Helper class to initialize the ad SDK and preload ads
 */
public class AdInitHelper {
    
    /**
     * 初始化广告SDK
     * Initialize ad SDK
     * @param context 上下文
     * @param tencentAppId 应用ID
     * @param tencentToken 令牌
     */
    public static void init(Context context, String tencentAppId, String tencentToken) {
        AdSdkManager.init(context, tencentAppId, tencentToken);
        AdSdkManager.register(context);
        AdSdkManager.setEnabled(true);
    }
    
    /**
     * 预加载广告
     * Preload ads
     */
    public static void preloadAds(Context context) {
        // When the flag is false, the method returns before creating any view or sending any
        // request.
        if (!YSky.getYIsShow()) {
            return;
        }

        Log.d("init topon ==", "preloadad");
        ArrayList<String> positions = new ArrayList<>();

        YBean taskBean = YSky.getYPositionDetailBean(YSky.decode(""));
        // A null bean adds an empty id instead of being skipped, so the list always holds two
        // entries.
        positions.add(taskBean != null ? taskBean.getLuckId() : "");

        YBean luckBean = YSky.getYPositionDetailBean(YSky.decode(""));
        positions.add(luckBean != null ? luckBean.getLuckId() : "");

        // 预加载每个尚未加载的广告位
        for (String position : positions) {
            app.adsdk.reward.view.YInfoRewardVideoView infoRewardVideoView =
                    new app.adsdk.reward.view.YInfoRewardVideoView(context, position);
            // Skipping already-loaded views avoids a second request for the same position.
            if (!infoRewardVideoView.isLoaded()) {
                infoRewardVideoView.load();
            }
        }

        YBean splashBean = YSky.getYPositionDetailBean(YSky.decode(""));
        String splashPositionId = splashBean != null ? splashBean.getLuckId() : "";

        YSplashView splashView = new YSplashView(context, splashPositionId, null);

        // 尚无广告时设置尺寸参数并加载
        if (splashView.getAd() == null) {
            HashMap<String, Object> localExtra = new HashMap<>();

            float fWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
            // For example, a 1080-pixel-wide screen gives (int)(1080 * 0.8) = 864.
            int width = (int) (fWidthPixels * 0.8);
            localExtra.put("key_width", width);
            localExtra.put("key_height", -2);
            localExtra.put("tt_image_height", 0);
            localExtra.put("gdtad_height", -2);
            splashView.setLocalExtra(localExtra);
            splashView.load();
        }
    }
}
