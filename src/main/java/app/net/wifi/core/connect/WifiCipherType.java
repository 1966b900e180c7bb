package app.net.wifi.core.connect;

/**
 * Security of a network as WifiConnector builds its configuration.
 */
public enum WifiCipherType {
    WIFI_CIPHER_WEP, WIFI_CIPHER_WPA, WIFI_CIPHER_NO_PASS
}
