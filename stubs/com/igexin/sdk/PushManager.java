// Stand-in for the Getui push client com.igexin.sdk.PushManager: no network; its calls do nothing
// (SplashActivity finds registerPushActivity by reflection, so it is declared here).
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void registerPushActivity(Context context, Class<?> activity) {
    }
}
