// Stand-in for the reward-video listener app.sdk.ads.reward.AdListener (TopOn-like, renamed; names as the SDK has them:
// onAdClose() = loaded, onAdLoaded = play start, onAdDismissed = play end, onAdShow = closed).
package app.sdk.ads.reward;

import app.sdk.callback.AdCallbacks.AdError;
import app.sdk.callback.AdCallbacks.AdInfo;

public interface AdListener {
    void onAdLoaded(AdInfo adInfo);

    void onAdShow(AdInfo adInfo);

    void onAdClick(AdInfo adInfo);

    void onAdDismissed(AdInfo adInfo);

    void onAdRewarded(AdInfo adInfo);

    void onAdClose();

    void onAdLoadFailed(AdError adError);

    void onAdShowFailed(AdError adError, AdInfo adInfo);
}
