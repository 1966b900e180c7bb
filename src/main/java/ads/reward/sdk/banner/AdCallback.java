package ads.reward.sdk.banner;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;

import ads.reward.sdk.util.ScreenUtil;

import app.ad.view.BaseAdView;

import u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u7229u98b1_2;
import u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2;
import u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u9b1au9b1au9dd9u8c9cu7c72;

/**
 * Wraps one ATBannerView and reports request, load, error, click and close to listener under adId.
 * Every failure path, and a click, ends in destroy().
 */
public final class AdCallback extends BaseAdView {
    public final String tag = "Banner_Ad";
    public ATBannerView bannerView;

    public u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15 bannerListener = new u9dd9u9f98.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15() {
        @Override
        public void 竈爩(u9b1au9b1au9dd9u8c9cu7c72 info) {
            // Each field is checked separately, so a null info still produces a load record.
            listener.onAdReport("/2YT+9AhYX4bBBPvC0q84A==", adId, info != null ? info.糴蠶竈颱癵籲鼕癵簾()
                    : null, info != null ? info.蠶鱅鼕() : null, String.valueOf(info != null ? info.鬚鬚鷙貜籲() : null));
        }

        @Override
        public void 貜齇蠶癵鼕蠶籲龘(u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2 error) {
            Log.e(tag, "load banner ad error : " + error.鬚鬚鷙貜籲());
            // 记录错误日志
            listener.onAdLoaded("/2YT+9AhYX4bBBPvC0q84A==", adId, error.貜齇蠶癵鼕蠶籲龘());
            // 清理当前view
            destroy();
        }

        @Override
        public void 鬚颱() {
            Log.i(tag, "banner load success ");
        }

        @Override
        public void 鬚鬚鷙貜籲(u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2 error) {
            // 记录错误日志
            listener.onAdLoaded("/2YT+9AhYX4bBBPvC0q84A==", adId, error != null ? error.貜齇蠶癵鼕蠶籲龘() : null);
            // 清理当前view
            destroy();
        }

        // A click tears the banner down, so a clicked banner is not shown again.
        @Override
        public void 鷙龘(u9b1au9b1au9dd9u8c9cu7c72 info) {
            // 广告点击统计
            listener.onAdClick("/2YT+9AhYX4bBBPvC0q84A==", adId);
            // 清理当前view
            destroy();
        }

        @Override
        public void 龘鱅籲糴貜鱅(u9b1au9b1au9dd9u8c9cu7c72 info) {
            // 广告关闭统计
            listener.onAdShow("/2YT+9AhYX4bBBPvC0q84A==", adId);
        }

        @Override
        public void 籲蠶鱅矡(boolean b, u9b1au9b1au9dd9u8c9cu7c72 info, boolean b1) {

        }

        @Override
        public void 糴蠶竈颱癵籲鼕癵簾(u9b1au9b1au9dd9u8c9cu7c72 info) {

        }

        @Override
        public void 蠶鱅鼕(Context context, u9b1au9b1au9dd9u8c9cu7c72 info, u7229u98b1_2 config) {

        }
    };

    @Override
    public void show() {
        try {
            // The request is counted before the view is built, so it is recorded even when
            // construction throws.
            listener.onAdFailed("/2YT+9AhYX4bBBPvC0q84A==", adId);

            if (bannerView == null) {
                // The view is created only on the first call and reused by later calls.
                bannerView = new ATBannerView(activity);
            }
            // 设置广告id
            if (bannerView != null) {
                bannerView.setPlacementId(adId);
            }

            // height为0时占满屏宽，否则取屏宽的80%
            int width = height == 0 ? ScreenUtil.getScreenWidth(activity)
                    : ((int) (ScreenUtil.getScreenWidth(activity) * 0.8));
            // For a 1080 px screen with a nonzero height, the width is 864; the cast truncates any
            // fraction.
            int wrapContent = FrameLayout.LayoutParams.WRAP_CONTENT;
            if (null != bannerView) {
                bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, wrapContent));
            }
            // 将display绑定到传入ViewGroup
            if (container != null) {
                // With no container the banner still loads but is never attached. A second show()
                // takes the view out of the container it is in first.
                if (bannerView.getParent() instanceof ViewGroup) ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                container.addView(bannerView);
            }

            if (bannerView != null) {
                // The listener must be attached before loading, or early callbacks are lost.
                bannerView.setBannerAdListener(bannerListener);
            }
            // 加载广告
            if (bannerView != null) {
                bannerView.蠶爩竈糴鬚籲鬚();
            }
        } catch (Exception e) {
            // 记录错误日志
            listener.onAdLoaded("/2YT+9AhYX4bBBPvC0q84A==", adId, e.getMessage());
            // 清理当前view
            destroy();
        }

    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            // The listener is detached first so no callback reaches this object during or after
            // release.
            bannerView.setBannerAdListener(null);
            bannerView.貜鬚鷙();
        }
        super.destroy();
    }
}
