// Stand-in for TopOn's com.anythink.banner.api.ATBannerExListener (in the SDK, ATBannerListener's callbacks plus
// onDeeplinkCallback and onDownloadConfirm; here one interface).
package com.anythink.banner.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATBannerExListener {
    void onBannerShow(ATAdInfo info);

    void onBannerFailed(AdError error);

    void onBannerLoaded();

    void onBannerAutoRefreshFail(AdError error);

    void onBannerClicked(ATAdInfo info);

    void onBannerClose(ATAdInfo info);

    void onDeeplinkCallback(boolean isRefresh, ATAdInfo info, boolean isSuccess);

    void onBannerAutoRefreshed(ATAdInfo info);

    void onDownloadConfirm(Context context, ATAdInfo info, ATNetworkConfirmInfo confirmInfo);
}
