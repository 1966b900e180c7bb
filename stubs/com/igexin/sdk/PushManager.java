// Stand-in for the Getui push client com.igexin.sdk.PushManager: no network; it remembers that it was initialized and
// which Activity was registered (SplashActivity finds registerPushActivity by reflection, so it is declared here).
package com.igexin.sdk;

import android.app.Activity;
import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private volatile boolean initialized;
    private volatile Class<?> pushActivity;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public void registerPushActivity(Context context, Class<?> activity) {
        if (activity != null && Activity.class.isAssignableFrom(activity)) {
            pushActivity = activity;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Class<?> getPushActivity() {
        return pushActivity;
    }
}
