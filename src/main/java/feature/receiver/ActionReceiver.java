/*
 * Sets the stored "isCreateWg" flag to true when a broadcast with WidgetActions.createdAction()
 * arrives. Other actions are ignored, and nothing here sets the flag back to false.
 */
package feature.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrevo.base.yuts.YMmkvUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (TextUtils.equals(intent.getAction(), WidgetActions.createdAction())) {
            YMmkvUtils.set("isCreateWg", Boolean.TRUE);
        }
    }
}
