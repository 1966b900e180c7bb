// Stand-in for the interstitial ad info mediation.ad.data.model.AdInfo (TopOn ATAdInfo-like, renamed).
package mediation.ad.data.model;

public class AdInfo {
    private final String placementId;
    private final String networkName;
    private final double ecpm;

    public AdInfo(String placementId, String networkName, double ecpm) {
        this.placementId = placementId;
        this.networkName = networkName;
        this.ecpm = ecpm;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public double getEcpm() {
        return ecpm;
    }
}
