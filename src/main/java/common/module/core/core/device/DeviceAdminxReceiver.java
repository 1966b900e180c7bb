package common.module.core.core.device;

import android.app.admin.DeviceAdminReceiver;

/** The device-admin component that DeviceManagerHelper asks for. */
public class DeviceAdminxReceiver extends DeviceAdminReceiver {
}
