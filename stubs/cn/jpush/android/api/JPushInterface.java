// Stand-in for the JPush client API cn.jpush.android.api.JPushInterface: no network; the notification-open reports are
// recorded in memory.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class JPushInterface {
    private static final List<String> openedReports = new ArrayList<>();

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    /** Records "msgId/whichPushSdk" for a notification the user opened. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
        synchronized (openedReports) {
            openedReports.add(msgId + "/" + whichPushSdk);
        }
    }

    public static List<String> getOpenedReports() {
        synchronized (openedReports) {
            return new ArrayList<>(openedReports);
        }
    }
}
