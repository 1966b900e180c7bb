/*
 * Base class for Robolectric tests of the Wi-Fi tab. Before each test it resets the app's static
 * Wi-Fi singletons and points a fresh connector at the shadow WifiManager and application. It then
 * fills the radio with three scan results and reports "Home" as connected. Subclasses call openTab
 * to launch MainActivity and find the Wi-Fi fragment; view and row then read its views, and toast
 * reads the latest toast's text. A test can call connectRadio again to move the reported
 * connection to another network.
 */
package com.cytaria.clock.dingtone.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cytaria.clock.dingtone.ui.MainActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.net.wifi.core.connect.WifiConnectService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;

import app.net.wifi.core.connect.WifiConnector;
import app.net.wifi.core.connect.WifiScanner;
import app.net.wifi.core.connect.WifiStateReceiver;

/**
 * The Wi-Fi radio of the tests: three networks of our making, "Home" connected (weaker), "Cafe"
 * strongest, "Guest" open and weakest. The app's process-wide singletons are rebuilt on this
 * test's Application.
 */
public abstract class WifiTestBase {
    protected Application app;
    protected WifiManager wifi;

    @Before
    public void setUpRadio() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Each Robolectric test gets a new Application, so static instances left from an earlier
        // test would still hold the old one; clearing them makes the next access build them again.
        WifiScanner.instance = null;
        WifiStateReceiver.instance = null;
        WifiStateReceiver.listeners.clear();
        set(WifiConnectService.class, null, "instance", null);
        // Fetched after the resets so that the connector in use is the one whose WifiManager and
        // context are replaced below with this test's shadow service and application.
        WifiConnector connector = WifiConnector.Companion.getInstance();
        set(WifiConnector.class, connector, "wifiManager", wifi);
        set(WifiConnector.class, connector, "context", app);
        wifi.setWifiEnabled(true);
        // Makes Robolectric's calculateSignalLevel return the top level for any rssi, so bars do
        // not vary between the three networks.
        ShadowWifiManager.setSignalLevelInPercent(1f);
        // Higher rssi is stronger: -50 for "Cafe" beats -70 for "Home" and -85 for "Guest";
        // "Guest" lists no WPA flag in its capabilities, which marks it open.
        shadowOf(wifi).setScanResults(Arrays.asList(
                scan("Home", -70, "[WPA2-PSK-CCMP][ESS]"),
                scan("Cafe", -50, "[WPA2-PSK-CCMP][ESS]"),
                scan("Guest", -85, "[ESS]")));
        connectRadio("Home");
        // Android withholds scan results from apps without location permission, so both are
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on the given class itself; an absent name
        // throws NoSuchFieldException and fails setup.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    protected static ScanResult scan(String ssid, int rssi, String caps) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // The last octet is the hex of the SSID length plus 16; for example "Guest" gives 5 + 16 =
        // 21, which is "15".
        result.BSSID = "02:00:00:00:00:" + Integer.toHexString(ssid.length() + 16);
        result.capabilities = caps;
        result.level = rssi;
        // 2437 MHz is a 2.4 GHz channel.
        result.frequency = 2437;
        return result;
    }

    /** What the radio reports once associated with ssid. */
    protected void connectRadio(String ssid) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 5}));
        shadowOf(wifi).setConnectionInfo(info);
    }

    protected FragmentActivity host;
    protected XIWifiFragment tab;

    /** The app's main screen; the Wi-Fi tab is its page 0. */
    protected XIWifiFragment openTab() {
        // setup() drives the activity through create, start and resume; idle() lets posted work
        // run before the fragment list is read.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (Fragment page : host.getSupportFragmentManager().getFragments()) {
            // The last matching fragment wins; if none matches, tab keeps its previous value.
            if (page instanceof XIWifiFragment) tab = (XIWifiFragment) page;
        }
        return tab;
    }

    protected static void idle() {
        // Advances the main looper clock by 50 ms, running every task due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Text of the last toast; blankj's toasts carry it in their own view. */
    protected static String toast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // The shadow has no text when the toast was built from a custom view, so the text is found
        // by searching that view.
        return text != null ? text : textIn(toast.getView());
    }

    /**
     * Depth-first search: the first TextView reached wins, and null results when there is none or
     * the view itself is null.
     */
    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    protected <T extends View> T view(int id) {
        // Requires openTab to have run, so tab is set and its view exists; the result is cast
        // unchecked, so a wrong type surfaces as ClassCastException at the caller.
        return tab.requireView().findViewById(id);
    }

    protected View row(int position) {
        RecyclerView list = view(com.cytaria.clock.dingtone.R.id.recycler_view);
        // The row must be laid out; otherwise findViewHolderForAdapterPosition returns null and
        // this throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
