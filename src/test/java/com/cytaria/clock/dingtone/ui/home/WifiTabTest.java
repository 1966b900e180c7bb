/*
 * Robolectric tests for the WiFi tab fragment inside its host activity. They cover the scanned
 * list and its order, the header for the connected network, and taps that open the detail and tool
 * screens. They also cover how the tab reacts to missing location permission, WiFi turned off, GPS
 * off and missing overlay or usage-access grants. Each test sets the shadow radio, permissions or
 * settings, opens the tab, and reads adapter data, view texts, icons and started intents. System
 * events arrive as broadcasts or activity results followed by idle, so the tab has handled them
 * before the asserts.
 */
package com.cytaria.clock.dingtone.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.ui.mine.XIMineActivity;
import com.cytaria.clock.dingtone.ui.mine.XIProtectActivity;
import com.cytaria.clock.dingtone.ui.netspeed.XINetSpeedActivity;
import com.cytaria.clock.dingtone.ui.tool.PhoneCoolingActivity;
import com.cytaria.clock.dingtone.wfore.info.WifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.net.wifi.core.connect.LocationSettingsDialog;

@RunWith(RobolectricTestRunner.class)
public class WifiTabTest extends WifiTestBase {

    /**
     * Names in adapter order, which is the order the rows show.
     */
    private List<String> listed() {
        List<String> names = new ArrayList<>();
        for (WifiInfo info : tab.getFragmentAdapter().getData()) names.add(info.getSsid());
        return names;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was created from, so icons compare directly with R.drawable
        // ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private Intent started() {
        // Removes the intent from the queue, so each call returns the next screen started.
        return shadowOf(host).getNextStartedActivity();
    }

    /** A finger drags the list down from the top and lets go. */
    private static void pull(View layout) {
        // All events share one down time; y goes 10, 200, 400 at x = 20, a 390-pixel drag ending
        // in a lift, then idle lets the refresh run.
        long t = SystemClock.uptimeMillis();
        float[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (float[] move : moves) {
            MotionEvent event = MotionEvent.obtain(t, t, (int) move[0], 20, move[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** The user answers the system's permission prompt (the screen Activity.requestPermissions starts). */
    private void answerPermission(boolean granted) {
        // The prompt is the screen requestPermissions started for a result; its names extra lists
        // what was asked.
        Intent prompt = shadowOf(host).getNextStartedActivityForResult().intent;
        String[] names = prompt.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        // Every permission asked for gets the same answer.
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The answer returns as the result of that prompt, so the host handles it as the
        // permission callback.
        shadowOf(host).receiveResult(prompt, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
        idle();
    }

    /**
     * Extra keys the platform's permission prompt uses for the asked names and their results.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    @Test
    public void listsNetworksConnectedFirstAndShowsItInTheHeader() {
        // the shadow radio gives every network the same bars: 2 of 4 here, i.e. level 3
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        openTab();
        // Home is listed first because it is the connected network.
        assertEquals(Arrays.asList("Home", "Cafe", "Guest"), listed());
        TextView home = row(0).findViewById(R.id.iv_wifi);
        assertEquals("Home", home.getText().toString());
        // The connected row uses the wifi_connected colour; another row, as row 1 shows, uses a
        // fixed colour.
        assertEquals(app.getColor(R.color.wifi_connected), home.getCurrentTextColor());
        assertEquals(Color.parseColor("#ff2d2b3b"), ((TextView) row(1).findViewById(R.id.iv_wifi)).getCurrentTextColor());
        // rows count level 3 as lock_3, the header as img_home_wifi_002 (its mapping runs the other way)
        assertEquals(R.drawable.ic_home_wifi_lock_3, icon(row(2).findViewById(R.id.iv_wifi_icon)));
        assertEquals("已连接WiFi", text(R.id.tv_status_title));
        assertEquals("Home", text(R.id.tv_wifi_name));
        assertEquals("49%", text(R.id.tv_wifi_strength));
        assertEquals(R.drawable.img_home_wifi_002, icon(view(R.id.iv_wifi_now)));
        // The ll_disconnect block, shown when location permission is missing, stays hidden here.
        assertEquals(View.GONE, view(R.id.ll_disconnect).getVisibility());
    }

    @Test
    public void tappingARowOrTheHeaderOpensThatNetworksDetail() {
        openTab();
        row(1).performClick();
        Intent intent = started();
        assertEquals(XIWifiDetailActivity.class.getName(), intent.getComponent().getClassName());
        WifiInfo cafe = intent.getParcelableExtra("wifi_info");
        assertEquals("Cafe", cafe.getSsid());
        assertEquals("WPA/WPA2", cafe.getBssid());
        assertFalse(cafe.isEnabled());

        // Both the header icon and the strength view open the detail of the connected network.
        view(R.id.iv_wifi_now).performClick();
        WifiInfo home = started().getParcelableExtra("wifi_info");
        assertEquals("Home", home.getSsid());
        assertTrue(home.isEnabled());
        view(R.id.v_strength).performClick();
        assertEquals("Home", ((WifiInfo) started().getParcelableExtra("wifi_info")).getSsid());
    }

    @Test
    public void pullToRefreshAndShowingTheTabAgainRescan() {
        openTab();
        shadowOf(wifi).setScanResults(Arrays.asList(scan("Home", -70, "[ESS]"), scan("Library", -60, "[ESS]")));
        // The pull rescans: Cafe and Guest are gone, and Library follows the connected Home.
        pull(view(R.id.refreshLayout));
        assertEquals(Arrays.asList("Home", "Library"), listed());

        // hidden and shown again (the fragment's own trigger, onHiddenChanged)
        shadowOf(wifi).setScanResults(Collections.singletonList(scan("Home", -70, "[ESS]")));
        // commitNow applies each change at once, so hide and then show reach the fragment before
        // idle, and showing it rescans.
        host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        idle();
        assertEquals(Collections.singletonList("Home"), listed());
    }

    @Test
    public void withoutLocationPermissionTheListHidesAndTheButtonAsksForIt() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        openTab();
        assertEquals(View.GONE, view(R.id.recycler_view).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_disconnect).getVisibility());

        view(R.id.btn_enable).performClick();
        idle();
        // Denying shows a toast.
        answerPermission(false);
        assertEquals("App需要授予定位权限扫描附近WiFi", toast());

        view(R.id.btn_enable).performClick();
        idle();
        // The permissions are granted in the app before the answer arrives, so any check the tab
        // makes afterwards sees them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        answerPermission(true);
        assertEquals(View.VISIBLE, view(R.id.recycler_view).getVisibility());
        assertEquals(Arrays.asList("Home", "Cafe", "Guest"), listed());
    }

    @Test
    public void withWifiOffTheHeaderSaysSoAndTheButtonTurnsItOn() {
        wifi.setWifiEnabled(false);
        openTab();
        assertEquals("WiFi未开启", text(R.id.tv_status_title));
        assertEquals("点击开启WiFi", text(R.id.tv_wifi_name));
        assertEquals("开启WiFi", text(R.id.tv_wifi_quick));
        assertEquals(View.GONE, view(R.id.recycler_view).getVisibility());

        view(R.id.btn_enable).performClick();
        // The button turns the radio on through the WifiManager.
        assertTrue(((WifiManager) host.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        // the radio comes up and says so
        wifi.setWifiEnabled(true);
        // After this broadcast and idle, the header shows the connection and the list is filled
        // again.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        idle();
        assertEquals("已连接WiFi", text(R.id.tv_status_title));
        assertEquals(Arrays.asList("Home", "Cafe", "Guest"), listed());
    }

    @Test
    public void withGpsOffAndNoNetworksTheLocationDialogShowsUntilGpsComesOn() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS off together with an empty scan makes the tab show the location dialog when it
        // opens.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(wifi).setScanResults(Collections.emptyList());
        openTab();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LocationSettingsDialog);
        assertTrue(dialog.isShowing());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // MODE_CHANGED with GPS now on closes the dialog.
        app.sendBroadcast(new Intent(LocationManager.MODE_CHANGED_ACTION));
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void warningIconOpensTheProtectScreen() {
        openTab();
        ImageView warn = view(R.id.iv_main_warn);
        assertEquals(View.VISIBLE, warn.getVisibility());
        warn.performClick();
        // The protect screen is started for a result, so the tab learns when the user comes back.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(XIProtectActivity.class.getName(), intent.getComponent().getClassName());

        // the user grants what the checks ask for, then comes back: the icon goes
        ShadowSettings.setCanDrawOverlays(true);
        // Usage access is set up in two parts: an activity that resolves
        // ACTION_USAGE_ACCESS_SETTINGS, and the GET_USAGE_STATS op allowed for this uid and
        // package.
        ResolveInfo usageScreen = new ResolveInfo();
        usageScreen.activityInfo = new ActivityInfo();
        usageScreen.activityInfo.packageName = "com.android.settings";
        usageScreen.activityInfo.name = "UsageAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), usageScreen);
        shadowOf((AppOpsManager) host.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Even a cancelled result with no data makes the tab check again, and the icon hides.
        shadowOf(host).receiveResult(intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.GONE, warn.getVisibility());
    }

    @Test
    public void theProtectScreenShowsEachPermissionAndOpensItsSettings() {
        ActivityController<XIProtectActivity> screen = Robolectric.buildActivity(XIProtectActivity.class).setup();
        TextView overlay = screen.get().findViewById(R.id.tv_protect_float);
        assertEquals("去开启", overlay.getText().toString());
        overlay.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen.get()).getNextStartedActivity().getAction());
        // granted in the system screen; back here the row says so
        ShadowSettings.setCanDrawOverlays(true);
        // Pause then resume stands for coming back from the system screen; the row's label updates
        // on resume.
        screen.pause().resume();
        assertEquals("已开启", overlay.getText().toString());
    }

    @Test
    public void toolEntriesOpenTheirScreens() {
        openTab();
        // Each entry pairs a view id with the screen its click must start.
        Object[][] entries = {
                {R.id.iv_setting, XIMineActivity.class},
                {R.id.v_speed_test, XINetSpeedActivity.class},
                {R.id.v_anti_rub_net, XISafeSpeedActivity.class},
                {R.id.v_function_1, XIDeepClearActivity.class},
                {R.id.v_function_2, XIBatteryOptActivity.class},
                {R.id.v_function_3, PhoneCoolingActivity.class},
                {R.id.tv_wifi_quick, XIPhoneSpeedActivity.class},
        };
        for (Object[] entry : entries) {
            view((Integer) entry[0]).performClick();
            Intent intent = started();
            // The class name is the failure message, so a null intent shows which entry started
            // nothing.
            assertNotNull(String.valueOf(entry[1]), intent);
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            if (entry[1] == XIDeepClearActivity.class) {
                long size = intent.getLongExtra("size", 0);
                // 10L << 20 is 10 MiB, 10 485 760 bytes; the deep clean gets a size from 10 MiB up
                // to but not including 50 MiB.
                assertTrue(size >= 10L << 20 && size < 50L << 20);
            }
        }
    }
}
