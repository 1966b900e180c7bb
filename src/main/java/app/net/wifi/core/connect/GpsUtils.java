/*
 * Reports whether the GPS location provider is enabled, asking the LocationManager reached through
 * the app-wide context and returning false if that lookup throws.
 */
package app.net.wifi.core.connect;

import android.content.Context;
import android.location.LocationManager;

import com.blankj.utilcode.util.Utils;

public class GpsUtils {

    public static final boolean isGpsEnabled() {
        boolean isEnable = false;
        try {
            LocationManager locationManager = (LocationManager) Utils.getApp().getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                isEnable = true;
            }
        } catch (Exception ignored) {

        }
        return isEnable;
    }
}
