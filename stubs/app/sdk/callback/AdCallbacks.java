// Stand-in for the ad SDK callback types app.sdk.callback.AdCallbacks.AdInfo / AdError (TopOn-like, renamed).
package app.sdk.callback;

public final class AdCallbacks {
    private AdCallbacks() {
    }

    public static class AdInfo {
        private final String adId;
        private final String adType;
        private final double price;

        public AdInfo(String adId, String adType, double price) {
            this.adId = adId;
            this.adType = adType;
            this.price = price;
        }

        public String getAdId() {
            return adId;
        }

        public String getAdType() {
            return adType;
        }

        public double getPrice() {
            return price;
        }
    }

    public static class AdError {
        private final String code;
        private final String message;

        public AdError(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
