// Stand-in for TopOn's com.anythink.banner.api.ATBannerView (its load/destroy methods under the obfuscated names the
// code calls: 蠶爩竈糴鬚籲鬚 = load, 貜鬚鷙 = destroy). A real FrameLayout with no ad network: loading answers the
// load-failed callback on the main looper. With the test switch fill on, it answers loaded then shown, and a click
// on the view answers clicked.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2;
import u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u9b1au9b1au9dd9u8c9cu7c72;
import u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15;

public class ATBannerView extends FrameLayout {
    /** Test switch (test code only). */
    public static boolean fill;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String placementId;
    private u8836u9c45u9f15 listener;
    private u9b1au9b1au9dd9u8c9cu7c72 info;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (info != null && listener != null) listener.鷙龘(info);
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(u8836u9c45u9f15 listener) {
        this.listener = listener;
    }

    /** Load. */
    public void 蠶爩竈糴鬚籲鬚() {
        main.post(() -> {
            if (fill) {
                info = new u9b1au9b1au9dd9u8c9cu7c72("req-" + placementId, "stand-in", 0d);
                if (listener != null) listener.鬚颱();
                if (listener != null) listener.竈爩(info);
            } else if (listener != null) {
                listener.貜齇蠶癵鼕蠶籲龘(new u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2("-1", "no ad network"));
            }
        });
    }

    /** Destroy: drops the ad and leaves its parent. */
    public void 貜鬚鷙() {
        main.removeCallbacksAndMessages(null);
        info = null;
        listener = null;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
