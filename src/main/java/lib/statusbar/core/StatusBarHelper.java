package lib.statusbar.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar settings of one activity: with() returns the same helper for the same activity, so
 * a later call keeps what an earlier one set; init() applies them to the window.
 */
public final class StatusBarHelper {
    private static final Map<Activity, StatusBarHelper> HELPERS = new WeakHashMap<>();
    private final Activity activity;
    private boolean lightStatusBar;
    private int colorRes;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        StatusBarHelper helper = HELPERS.get(activity);
        if (helper == null) {
            helper = new StatusBarHelper(activity);
            HELPERS.put(activity, helper);
        }
        return helper;
    }

    /** true: a light bar with dark icons; false: light icons. */
    public StatusBarHelper setLightStatusBar(boolean light) {
        this.lightStatusBar = light;
        return this;
    }

    public StatusBarHelper setStatusBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(colorRes != 0 ? ContextCompat.getColor(activity, colorRes) : Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (lightStatusBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
