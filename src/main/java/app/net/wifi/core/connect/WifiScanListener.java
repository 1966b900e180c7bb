/*
 * Callbacks through which the scanner reports the scanned network list, Wi-Fi and GPS state, and
 * blocked location or GPS access.
 */
package app.net.wifi.core.connect;

import com.cytaria.clock.dingtone.wfore.info.WifiInfo;

import java.util.List;

public interface WifiScanListener {

    void onGpsPermissionDeny();

    void onLocationPermissionDeny();

    void onWiFiListChange(List<WifiInfo> wifiInfoList);

    void onWifiStateChange(boolean wifiEnable);

    void onGpsStateChange(boolean open);
}
