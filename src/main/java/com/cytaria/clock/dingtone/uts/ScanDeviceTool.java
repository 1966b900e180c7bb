package com.cytaria.clock.dingtone.uts;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.cytaria.clock.dingtone.appx.MyxApplication;

import app.net.wifi.core.connect.WifiUtils;

/**
 * The device's address on the Wi-Fi network and the /24 it sits in, for the security scan's sweep.
 */
public class ScanDeviceTool {

    /** The IPv4 address of the Wi-Fi connection, dotted ("0.0.0.0" when not connected). */
    public static String getHostIP() {
        WifiManager wifiManager = (WifiManager) MyxApplication.instance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return WifiUtils.intToIp(wifiManager.getConnectionInfo().getIpAddress());
    }

    /** The prefix of the address up to and including its last '.', e.g. "192.168.1." */
    public static String getLocAddrIndex(String ip) {
        return ip.substring(0, ip.lastIndexOf('.') + 1);
    }
}
