// Stand-in for the maker's config/report SDK facade com.talrevo.base.YSky. No server: switches, intervals and
// positions come from the app's own SharedPreferences file "ysky" (key = method name, switches off by default);
// reports are kept in memory and logged; decode() returns its argument (no decoder).
package com.talrevo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YKeyBehaviors;
import com.talrevo.base.yok.YOkCallBack;
import com.talrevo.base.yuts.YMmkvUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class YSky {
    private static final String TAG = "YSky";
    private static final String BJ_FILE = "ybj_marker";
    private static final long DEFAULT_INTERVAL_SECONDS = 24 * 60 * 60;

    /** Every report made (Map for ad events, String for launch/activation reports), in order. */
    public static final List<Object> REPORTS = Collections.synchronizedList(new ArrayList<>());

    private YSky() {
    }

    private static SharedPreferences settings() {
        return Utils.getApp().getSharedPreferences("ysky", Context.MODE_PRIVATE);
    }

    private static boolean flag(String key) {
        return settings().getBoolean(key, false);
    }

    private static long number(String key, long def) {
        Object v = settings().getAll().get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof String) {
            try {
                return Long.parseLong((String) v);
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    public static String decode(String s) {
        return s;
    }

    public static String getPkg() {
        return Utils.getApp().getPackageName();
    }

    public static void reqYFirstSerConfig(YOkCallBack callBack, boolean b) {
        callBack.finish();
    }

    public static boolean getYIsShow() {
        return flag("getYIsShow");
    }

    public static boolean isYTagApp() {
        return flag("isYTagApp");
    }

    public static boolean isYTagIcon() {
        return flag("isYTagIcon");
    }

    public static boolean getYIHS() {
        return flag("getYIHS");
    }

    public static boolean isYTagWallpaper() {
        return flag("isYTagWallpaper");
    }

    public static boolean isYTagDeviceMag() {
        return flag("isYTagDeviceMag");
    }

    public static boolean isYMarker() {
        return flag("isYMarker");
    }

    public static long getYDTInterTime() {
        return number("getYDTInterTime", DEFAULT_INTERVAL_SECONDS);
    }

    public static long getYFWInterTime() {
        return number("getYFWInterTime", DEFAULT_INTERVAL_SECONDS);
    }

    public static long getYDMInterTime() {
        return number("getYDMInterTime", DEFAULT_INTERVAL_SECONDS);
    }

    public static String wgtimeYKey() {
        return settings().getString("wgtimeYKey", "ywg_time");
    }

    public static long wgtimeYValue() {
        return number("wgtimeYValue", 0L);
    }

    /** The position saved under "position_detail_list" with this name, else one made for the name. */
    public static YBean getYPositionDetailBean(String name) {
        String json = YMmkvUtils.getString("position_detail_list");
        if (!TextUtils.isEmpty(json)) {
            try {
                YBean[] saved = new Gson().fromJson(json, YBean[].class);
                if (saved != null) {
                    for (YBean bean : saved) {
                        if (bean != null && TextUtils.equals(bean.getPostionName(), name)) return bean;
                    }
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "position_detail_list unreadable", e);
            }
        }
        String id = "ysky_" + name;
        return new YBean(name, id, id, 0, -1, "");
    }

    /** Null unless the settings hold a bid (minutes) under "getYKeyBehaviors". */
    public static YKeyBehaviors getYKeyBehaviors() {
        String bid = settings().getString("getYKeyBehaviors", null);
        return TextUtils.isEmpty(bid) ? null : new YKeyBehaviors(bid);
    }

    public static void reqYReport(Map<String, Object> params) {
        REPORTS.add(params);
        Log.i(TAG, "report " + params);
    }

    public static void reqYReport(String s) {
        REPORTS.add(s);
        Log.i(TAG, "report launch " + s);
    }

    public static void reqYReportActivity(String s) {
        REPORTS.add(s);
        Log.i(TAG, "report activity " + s);
    }

    /** Asks for the home-screen widget; the stand-in answers at once with the widget-created broadcast. */
    public static void createYWpWidget(Activity activity) {
        Intent intent = new Intent(feature.receiver.WidgetActions.createdAction());
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    /** No wallpaper service here: nothing is shown. */
    public static void showYWallWg(Activity activity) {
        Log.i(TAG, "showYWallWg: no wallpaper service");
    }

    /** No wallpaper service here: nothing is shown, so false. */
    public static boolean showYWallWgX1(Activity activity) {
        Log.i(TAG, "showYWallWgX1: no wallpaper service");
        return false;
    }

    public static void writeYBjFilex(Context context) {
        try {
            new File(context.getFilesDir(), BJ_FILE).createNewFile();
        } catch (IOException e) {
            Log.w(TAG, "marker file not written", e);
        }
    }

    public static boolean isYBjFileExistx() {
        return new File(Utils.getApp().getFilesDir(), BJ_FILE).exists();
    }
}
