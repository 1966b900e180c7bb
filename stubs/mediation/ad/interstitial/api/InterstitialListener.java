// Stand-in for the interstitial listener mediation.ad.interstitial.api.InterstitialListener (TopOn-like, renamed; names
// as the SDK has them: show() = loaded, onAdReady = shown, onAdLoadSuccess = clicked, onAdLoaded = closed,
// onAdCallback/onAdClose = video start/end).
package mediation.ad.interstitial.api;

import android.content.Context;

import mediation.ad.data.model.AdConfig;
import mediation.ad.data.model.AdError;
import mediation.ad.data.model.AdInfo;

public interface InterstitialListener {
    void onAdStateChanged(AdInfo info, boolean ready);

    void onAdCallback(AdInfo info);

    void onAdRequest(Context context, AdInfo info, AdConfig adConfig);

    void onAdLoadFail(AdError adError);

    void onAdReady(AdInfo info);

    void onAdClose(AdInfo info);

    void onAdLoadSuccess(AdInfo info);

    void onVideoError(AdError adError);

    void show();

    void onAdLoaded(AdInfo info);
}
