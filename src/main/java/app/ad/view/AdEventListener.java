package app.ad.view;

/**
 * 广告事件监听器
 * Ad event listener
 */
public interface AdEventListener {
    /**
     * 广告加载成功回调
     * Ad loaded callback
     */
    void onAdLoaded(String adId, String adName, String extra);

    /**
     * 广告加载失败回调
     * Ad failed callback
     */
    void onAdFailed(String adId, String error);

    /**
     * 广告展示回调
     * Ad show callback
     */
    void onAdShow(String adId, String adName);

    /**
     * 广告点击回调
     * Ad click callback
     */
    void onAdClick(String adId, String adName);

    /**
     * 广告上报回调
     * Ad report callback
     */
    void onAdReport(String adId, String adName, String type,
                    String isRequest, String requestId);
}
