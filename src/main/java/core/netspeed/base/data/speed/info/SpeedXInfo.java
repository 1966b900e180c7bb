package core.netspeed.base.data.speed.info;

/**
 * Results of one speed test: latency (ms, -1 when the server did not answer), peak and average speed (KB/s).
 */
public class SpeedXInfo {
    private int latency;
    private int peakSpeed;
    private int averageSpeed;

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public int getPeakSpeed() {
        return peakSpeed;
    }

    public void setPeakSpeed(int peakSpeed) {
        this.peakSpeed = peakSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }
}
