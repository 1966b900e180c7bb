// Stand-in for the ad SDK logger adsdk.platform.channel.util.log.AdLogger (a Kotlin object): writes to android.util.Log.
package adsdk.platform.channel.util.log;

import android.util.Log;

public final class AdLogger {
    public static final AdLogger INSTANCE = new AdLogger();

    private AdLogger() {
    }

    public void log(int priority, String msg) {
        Log.println(priority, "AdLogger", String.valueOf(msg));
    }
}
