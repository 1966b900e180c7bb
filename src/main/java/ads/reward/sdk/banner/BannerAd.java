package ads.reward.sdk.banner;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

import ads.reward.sdk.util.ScreenUtil;

import app.ad.view.BaseAdView;

/**
 * Wraps one ATBannerView and reports request, load, error, click and close to listener under adId.
 * Every failure path, and a click, ends in destroy().
 */
public final class BannerAd extends BaseAdView {
    public final String tag = "Banner_Ad";
    public ATBannerView bannerView;

    public ATBannerExListener bannerListener = new ATBannerExListener() {
        @Override
        public void onBannerShow(ATAdInfo info) {
            // Each field is checked separately, so a null info still produces a load record.
            listener.onAdReport("/2YT+9AhYX4bBBPvC0q84A==", adId, info != null ? info.getShowId()
                    : null, info != null ? info.getAdsourceId() : null, String.valueOf(info != null ? info.getEcpm() : null));
        }

        @Override
        public void onBannerFailed(AdError error) {
            Log.e(tag, "load banner ad error : " + error.getFullErrorInfo());
            // 记录错误日志
            listener.onAdLoaded("/2YT+9AhYX4bBBPvC0q84A==", adId, error.getDesc());
            // 清理当前view
            destroy();
        }

        @Override
        public void onBannerLoaded() {
            Log.i(tag, "banner load success ");
        }

        @Override
        public void onBannerAutoRefreshFail(AdError error) {
            // 记录错误日志
            listener.onAdLoaded("/2YT+9AhYX4bBBPvC0q84A==", adId, error != null ? error.getDesc() : null);
            // 清理当前view
            destroy();
        }

        // A click tears the banner down, so a clicked banner is not shown again.
        @Override
        public void onBannerClicked(ATAdInfo info) {
            // 广告点击统计
            listener.onAdClick("/2YT+9AhYX4bBBPvC0q84A==", adId);
            // 清理当前view
            destroy();
        }

        @Override
        public void onBannerClose(ATAdInfo info) {
            // 广告关闭统计
            listener.onAdShow("/2YT+9AhYX4bBBPvC0q84A==", adId);
        }

        @Override
        public void onDeeplinkCallback(boolean isRefresh, ATAdInfo info, boolean isSuccess) {

        }

        @Override
        public void onBannerAutoRefreshed(ATAdInfo info) {

        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo info, ATNetworkConfirmInfo confirmInfo) {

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
                bannerView.loadAd();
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
            bannerView.destroy();
        }
        super.destroy();
    }
}
