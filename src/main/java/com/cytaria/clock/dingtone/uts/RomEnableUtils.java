/*
 * Forces the SplashActivity component into the enabled state, using the application context.
 */
package com.cytaria.clock.dingtone.uts;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.cytaria.clock.dingtone.appx.MyxApplication;
import com.cytaria.clock.dingtone.ui.splash.SplashActivity;

/** Shows the launcher icon again (enables the launcher activity). */
public final class RomEnableUtils {

    public static void show() {
        Context context = MyxApplication.instance();
        ComponentName launcher = new ComponentName(context, SplashActivity.class);
        PackageManager pm = context.getPackageManager();
        // A component still in its default state also passes this test and gets an explicit
        // enabled setting; one that is already enabled is left alone.
        if (pm.getComponentEnabledSetting(launcher) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            // DONT_KILL_APP keeps the running process alive through the change.
            pm.setComponentEnabledSetting(launcher, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
