package core.netspeed.base.data.speed.info;

/**
 * Results of one speed test: latency (ms, -1 when the server did not answer), peak and final speed (KB/s).
 */
public class RemoteDataSource {
    private int threshold;
    private int headering;
    private int retrying;

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getHeadering() {
        return headering;
    }

    public void setHeadering(int headering) {
        this.headering = headering;
    }

    public void setRetrying(int retrying) {
        this.retrying = retrying;
    }
}
