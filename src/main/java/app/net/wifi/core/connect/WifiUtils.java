package app.net.wifi.core.connect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.blankj.utilcode.util.Utils;

import java.util.List;

/**
 * SSID and address helpers over the system WifiManager.
 */
public class WifiUtils {

    public static WifiManager getWifiManager() {
        return (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * SSID of the current connection without its quotes; "" when none is connected.
     */
    public static String getCurrentSsid() {
        android.net.wifi.WifiInfo info = getWifiManager().getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        return trimQuotes(info.getSSID());
    }

    /**
     * The saved configuration whose quoted SSID is the given one, or null.
     */
    @SuppressLint("MissingPermission")
    public static WifiConfiguration findConfiguredNetwork(String ssid) {
        List<WifiConfiguration> configs = getWifiManager().getConfiguredNetworks();
        if (configs == null || ssid == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }

    public static String trimQuotes(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * WifiInfo.getIpAddress() is little-endian: its low byte is the first number.
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
