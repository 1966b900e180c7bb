/*
 * Starts the system's add-device-admin screen for DeviceAdminxReceiver, with an explanation text,
 * when the policy service exists and that admin is not yet active; otherwise it does nothing.
 */
package common.module.core.core.device;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cytaria.clock.dingtone.uts.MmkvUtil;

/** Asks the user to make the app a device administrator; the time of asking gates the next ask. */
public final class DeviceManagerHelper {

    public static void show(Activity activity) {
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(activity, DeviceAdminxReceiver.class);
        // Returning here also skips the timestamp, so an app that is already admin records no ask.
        if (dpm == null || dpm.isAdminActive(admin)) {
            return;
        }
        // Written before the screen starts, so the time is stored whatever the user answers.
        MmkvUtil.setLong("ShowDeviceManagerTime", System.currentTimeMillis());
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "开启后可防止清理进程被系统误关闭");
        activity.startActivity(intent);
    }
}
