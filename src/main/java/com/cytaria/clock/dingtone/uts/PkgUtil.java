/*
 * Queries installed-app state: whether one package is present, and this app's first-install time.
 */
package com.cytaria.clock.dingtone.uts;

import android.content.Context;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.AppUtils;

public final class PkgUtil {
    private PkgUtil() {
    }

    /** Whether WeChat (com.tencent.mm) is installed. */
    public static boolean isWeixinAvilible(Context context) {
        return AppUtils.isAppInstalled("com.tencent.mm");
    }

    /** This app's first-install time in ms. */
    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If this package cannot be found, the current time is returned, so callers always get
            // a timestamp.
            return System.currentTimeMillis();
        }
    }
}
