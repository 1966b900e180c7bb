/*
 * Reads the channel name once from the application's manifest meta-data and caches it in a static
 * field, so later calls skip the package manager.
 */
package com.cytaria.clock.dingtone.uts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The install channel: the manifest meta-data "UMENG_CHANNEL", else "official". */
public final class ChannelUtil {
    private static String channel;

    public static String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object meta = info.metaData.get("UMENG_CHANNEL");
                // The meta-data value may be a non-string, such as a number, hence String.valueOf.
                value = meta == null ? null : String.valueOf(meta);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // A missing, null or empty value falls back to "official", and that fallback is cached
        // too.
        channel = (value == null || value.isEmpty()) ? "official" : value;
        return channel;
    }
}
