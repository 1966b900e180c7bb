package app.ad.view;

/**
 * 广告回调接口
 * Ad callback interface
 */
public interface AdCallback {
    /**
     * 广告关闭回调
     * Ad close callback
     */
    void onClose();

    /**
     * 广告成功回调
     * Ad success callback
     */
    void onSuccess();
}
