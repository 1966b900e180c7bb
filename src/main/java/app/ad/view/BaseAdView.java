package app.ad.view;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 广告视图基类
 * Base ad view class
 */
public abstract class BaseAdView {

    public Activity activity;
    public ViewGroup container;
    public String adId;
    public int height;
    public AdEventListener listener;
    public int adType;
    public boolean autoClose;

    /**
     * 设置自动关闭
     * Set auto close
     */
    public BaseAdView setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
        return this;
    }

    /**
     * 设置Activity
     * Set activity
     */
    public BaseAdView setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * 设置广告ID
     * Set ad ID
     */
    public BaseAdView setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    /**
     * 设置容器
     * Set container
     */
    public BaseAdView setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    /**
     * 设置高度
     * Set height
     */
    public BaseAdView setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * 设置广告类型
     * Set ad type
     */
    public BaseAdView setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    /**
     * 显示广告
     * Show ad
     */
    public abstract void show();

    /**
     * 设置布局ID
     * Set layout ID
     */
    public BaseAdView setLayoutId(int layoutId) {
        return this;
    }

    /**
     * 设置事件监听器
     * Set event listener
     */
    public BaseAdView setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 销毁广告视图
     * Destroy ad view
     */
    public void destroy() {
        if (activity != null) {
            activity = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
    }
}
