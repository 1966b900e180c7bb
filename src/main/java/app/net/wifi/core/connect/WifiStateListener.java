/*
 * Receives Wi-Fi connection changes: every state with its NetworkInfo and SSID, plus separate
 * connected and disconnected notifications.
 */
package app.net.wifi.core.connect;

import android.net.NetworkInfo;

public interface WifiStateListener {

    void onStateChanged(NetworkInfo.DetailedState state, NetworkInfo networkInfo, String ssid);

    void onConnectedInfo(NetworkInfo networkInfo, String ssid);

    void onDisconnected();

}
