package core.netspeed.base.data.speed;

/**
 * One step of the speed test: status 3 = latency (ms), 5 = a throughput sample (KB/s),
 * 6 = finished (average KB/s).
 */
public class SpeedState {
    private final int status;
    private final int value;

    public SpeedState(int status, int value) {
        this.status = status;
        this.value = value;
    }

    public int status() {
        return status;
    }

    public int value() {
        return value;
    }
}
