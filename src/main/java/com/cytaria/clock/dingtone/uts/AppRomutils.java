package com.cytaria.clock.dingtone.uts;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** Overlay (float window) permission checks, with vivo's own provider. */
public final class AppRomutils {

    /** vivo: 0 = the float window is allowed; 1 when the provider gives no answer. */
    public static int getFloatPermissionStatus(Activity activity) {
        int status = 1;
        try {
            Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
            Cursor cursor = activity.getContentResolver().query(uri, null, "pkgname = ?",
                    new String[]{activity.getPackageName()}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                }
                cursor.close();
            }
        } catch (Exception ignored) {
        }
        return status;
    }

    public static boolean checkFloatPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public static boolean checkRomPermission(Context context) {
        return checkFloatPermission(context);
    }

    /** The permission guide knows the ROM's settings screens from Android 5 on. */
    public static boolean isRomSupported(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
