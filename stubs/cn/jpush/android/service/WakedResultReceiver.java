// Stand-in for JPush's cn.jpush.android.service.WakedResultReceiver: a broadcast of the wake action is handed to
// onWake(int) with the wake type the intent carries in extra WAKE_TYPE_EXTRA (0 when absent).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {
    public static final String WAKE_TYPE_EXTRA = "wake_type";

    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(context, intent == null ? 0 : intent.getIntExtra(WAKE_TYPE_EXTRA, 0));
    }

    public void onWake(Context context, int wakeType) {
        onWake(wakeType);
    }

    public void onWake(int wakeType) {
    }
}
