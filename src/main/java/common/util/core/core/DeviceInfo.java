package common.util.core.core;

import android.os.Build;

public final class DeviceInfo {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
