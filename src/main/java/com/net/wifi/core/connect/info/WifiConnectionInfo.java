/*
 * Immutable snapshot of one read; each collectWifiState call builds a new one rather than changing
 * an old one.
 */
package com.net.wifi.core.connect.info;

/**
 * The current Wi-Fi connection as WifiConnectService reads it.
 */
public class WifiConnectionInfo {
    private final boolean connected;
    private final String ssid;

    public WifiConnectionInfo(boolean connected, String ssid) {
        this.connected = connected;
        this.ssid = ssid;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getSsid() {
        return ssid;
    }
}
