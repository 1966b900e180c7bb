// Stand-in for TopOn's com.anythink.banner.api.ATBannerView. A real FrameLayout with no ad network: loadAd() answers
// the load-failed callback on the main looper. With the test switch fill on, it answers loaded then shown, and a
// click on the view answers clicked.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    /** Test switch (test code only). */
    public static boolean fill;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerExListener listener;
    private ATAdInfo info;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (info != null && listener != null) listener.onBannerClicked(info);
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (fill) {
                info = new ATAdInfo("show-" + placementId, "stand-in", 0d);
                if (listener != null) listener.onBannerLoaded();
                if (listener != null) listener.onBannerShow(info);
            } else if (listener != null) {
                listener.onBannerFailed(new AdError("-1", "no ad network"));
            }
        });
    }

    /** Drops the ad and leaves its parent. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
        info = null;
        listener = null;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
