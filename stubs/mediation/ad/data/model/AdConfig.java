// Stand-in for the download-confirm info mediation.ad.data.model.AdConfig (TopOn ATNetworkConfirmInfo-like, renamed); type only.
package mediation.ad.data.model;

public class AdConfig {
}
