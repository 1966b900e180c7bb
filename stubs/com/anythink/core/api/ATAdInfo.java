// Stand-in for TopOn's com.anythink.core.api.ATAdInfo: the show id, ad-source id and eCPM the banner code reads.
package com.anythink.core.api;

public class ATAdInfo {
    private final String showId;
    private final String adsourceId;
    private final double ecpm;

    public ATAdInfo(String showId, String adsourceId, double ecpm) {
        this.showId = showId;
        this.adsourceId = adsourceId;
        this.ecpm = ecpm;
    }

    public String getShowId() {
        return showId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public double getEcpm() {
        return ecpm;
    }
}
