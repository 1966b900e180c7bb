/*
 * Looks up an installed package's icon and label through PackageManager; both methods return null
 * when the package name is not found.
 */
package app.bridedex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 获取app信息
 *
 */
public final class AppInfoUtils {
    public static final Drawable loadIcon(Context context, String packageName) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        Drawable drawable;
        try {
            drawable = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException unused) {
            drawable = null;
        }

        return drawable;
    }

    @SuppressLint("WrongConstant")
    public static final String loadLabel(Context context, String packageName) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        PackageManager packageManager = context.getPackageManager();
        String label = null;
        try {
            // getApplicationInfo throws NameNotFoundException for an absent package, which is
            // caught below, so callers must handle a null label.
            CharSequence applicationLabel = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA));
            label = applicationLabel.toString();
        } catch (PackageManager.NameNotFoundException unused) {
            label = null;
        }
        return label;
    }
}
