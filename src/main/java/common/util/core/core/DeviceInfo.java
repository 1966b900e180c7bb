/*
 * Returns the device manufacturer name straight from utilcode's DeviceUtils.
 */
package common.util.core.core;

import com.blankj.utilcode.util.DeviceUtils;

public final class DeviceInfo {
    public static String getManufacturer() {
        return DeviceUtils.getManufacturer();
    }
}
