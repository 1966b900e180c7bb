package com.cytaria.clock.dingtone.uts;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

/**
 * Usage-access ("有权查看使用情况的应用") checks of the permission warning.
 */
public final class LockUtil {

    /**
     * True when the system has the usage-access settings screen, so the permission can be set.
     */
    public static boolean isNoOption(Context context) {
        return !context.getPackageManager()
                .queryIntentActivities(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY)
                .isEmpty();
    }

    /**
     * True when this app has usage access (app-op GET_USAGE_STATS allowed).
     */
    public static boolean isStatAccessPermissionSet(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
