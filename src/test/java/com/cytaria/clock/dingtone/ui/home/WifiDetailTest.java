/*
 * Robolectric tests for the WiFi detail screen, reached the same way the tab reaches it.
 * openDetail taps a row of the tab, builds XIWifiDetailActivity from the intent the host started,
 * and returns the screen's connect or disconnect button. The tests then click that button and fill
 * in and confirm the dialog it shows. System WiFi broadcasts go through broadcast, which idles so
 * the screen has handled them before the label, toast or saved configuration is checked.
 */
package com.cytaria.clock.dingtone.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.cytaria.clock.dingtone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.List;

import app.dialog2.DisconnectDialog;
import app.dialog2.PasswordDialog;
import app.net.wifi.core.connect.WifiConnector;

@RunWith(RobolectricTestRunner.class)
public class WifiDetailTest extends WifiTestBase {
    /**
     * Set by openDetail; text reads from it, so text must only be called after openDetail.
     */
    private XIWifiDetailActivity detail;

    /** Opens the detail the way the tab does: a tap on the row of that network. */
    private TextView openDetail(int row) {
        // Row indices follow the tab's list order: row 0 is the connected Home, row 1 is Cafe.
        openTab();
        row(row).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        detail = Robolectric.buildActivity(XIWifiDetailActivity.class, intent).setup().get();
        return detail.findViewById(R.id.tv_connect_or_disconnect);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Idling after the send lets the screen's receivers run before the test asserts.
        idle();
    }

    @Test
    public void connectingToAnUnsavedNetworkAsksThePasswordAndEndsConnected() throws Exception {
        TextView button = openDetail(1);
        assertEquals("Cafe", text(R.id.tv_wifi_name));
        assertEquals("99%", text(R.id.tv_wifi_strength));
        assertEquals("WPA/WPA2", text(R.id.tv_wifi_encryption_type));
        assertEquals("立即连接", button.getText().toString());

        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PasswordDialog);
        ((EditText) dialog.findViewById(R.id.et_password)).setText("cafe-pass");
        dialog.findViewById(R.id.tv_sure).performClick();
        // The label turns to connecting as soon as the password is confirmed.
        assertEquals("连接中...", button.getText().toString());
        List<WifiConfiguration> saved = wifi.getConfiguredNetworks();
        assertEquals(1, saved.size());
        // SSID and key are stored wrapped in double quotes, the form WifiConfiguration uses for
        // plain text values.
        assertEquals("\"Cafe\"", saved.get(0).SSID);
        assertEquals("\"cafe-pass\"", saved.get(0).preSharedKey);
        // The enabled network is the one just added; the shadow keeps the last enableNetwork call
        // as a pair whose first part is the id.
        assertEquals(saved.get(0).networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);

        // the radio associates and the system says so
        connectRadio("Cafe");
        // This CONNECTED state for a WiFi network brings the success toast and closes the detail
        // screen.
        broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        assertEquals("连接成功", toast());
        assertTrue(detail.isFinishing());
        // the tab's header follows the new connection
        assertEquals("Cafe", ((TextView) view(R.id.tv_wifi_name)).getText().toString());
    }

    @Test
    public void theConnectedNetworkShowsSpeedAndIpAndDisconnectGoesToSettings() {
        TextView button = openDetail(0);
        assertEquals("72Mbps", text(R.id.tv_wifi_most_speed));
        assertEquals("127.0.0.5", text(R.id.tv_wifi_ip));
        assertEquals("断开连接", button.getText().toString());

        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DisconnectDialog);
        dialog.findViewById(R.id.tv_sure).performClick();
        // Confirming opens the system WiFi settings and closes the detail.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aSavedNetworkRejectedByTheRadioOffersToClearTheWrongRecord() {
        WifiConfiguration guest = new WifiConfiguration();
        guest.SSID = "\"Guest\"";
        // Guest is saved before the detail opens, so the click connects at once without a password
        // dialog.
        wifi.addNetwork(guest);
        TextView button = openDetail(2);
        button.performClick();
        assertEquals("连接中...", button.getText().toString());

        // For a network saved beforehand, an authentication error turns the button into the
        // clear-record action, and that action then opens the system WiFi settings.
        broadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        assertEquals("该WiFi保留错误的记录,请前往系统设置页面清除", toast());
        assertEquals("清除错误的WiFi记录", button.getText().toString());
        button.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void anOpenNetworkIsJoinedWithoutAPassword() {
        // The connector is called directly: a null password saves an open network with key
        // management NONE and enables it.
        WifiConnector.Companion.getInstance().connect("Guest", null);
        List<WifiConfiguration> saved = wifi.getConfiguredNetworks();
        assertEquals(1, saved.size());
        assertEquals("\"Guest\"", saved.get(0).SSID);
        assertTrue(saved.get(0).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertEquals(saved.get(0).networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
    }

    @Test
    public void aWrongPasswordOrAVanishedNetworkLetsTheUserTryAgain() {
        TextView button = openDetail(1);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("wrong-pass");
        dialog.findViewById(R.id.tv_sure).performClick();
        // For a network saved during this attempt, the same authentication error is reported as a
        // wrong password, and the label goes back to the first one.
        broadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        assertEquals("密码错误", toast());
        assertEquals("立即连接", button.getText().toString());

        // now saved, so no password is asked; the network is gone from the scan, and the match of
        // the first try must not count
        shadowOf(wifi).setScanResults(Collections.singletonList(scan("Home", -70, "[ESS]")));
        button.performClick();
        assertEquals("搜索WIFI失败", toast());
        assertEquals("重新连接", button.getText().toString());
    }
}
