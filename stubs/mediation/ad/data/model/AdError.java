// Stand-in for the interstitial ad error mediation.ad.data.model.AdError (TopOn AdError-like, renamed).
package mediation.ad.data.model;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
