package ads.reward.source.impl;

import java.util.HashMap;

import ads.reward.SplashAd;
import ads.reward.sdk.util.ScreenUtil;

/**
 * Native (feed) ad inside the requester's container: the splash-style loader with the native size keys that
 * AdInitHelper.preloadAds uses (80% of the screen width).
 */
public final class NativeAd extends SplashAd {

    @Override
    public HashMap<String, Object> localExtra() {
        HashMap<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", (int) (ScreenUtil.getScreenWidth(activity) * 0.8));
        localExtra.put("key_height", -2);
        localExtra.put("tt_image_height", 0);
        localExtra.put("gdtad_height", -2);
        return localExtra;
    }
}
