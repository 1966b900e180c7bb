package core.netspeed.base.data.speed;

import java.util.Locale;

/**
 * Turns the speed samples (KB/s) into the MB/s figure the screens show.
 */
public class SizeXUtils {

    public static class SizeValue {
        private final double value;

        public SizeValue(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

    /** KB/s -> MB/s. */
    public static SizeValue formartkbSize(long kb) {
        return new SizeValue(kb / 1024.0);
    }

    public static String formatDouble(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
