/*
 * Keeps one shared, refreshed list of nearby Wi-Fi networks and pushes it, or the reason it cannot
 * be built, to registered WifiScanListener objects. Broadcast receivers for scan results, Wi-Fi
 * on/off and location mode changes lead into refreshNow. That method checks Wi-Fi state, Android
 * version, location permissions and GPS, rebuilds wifiList through refreshWifiList, and notifies
 * every listener. It then posts message 1 so the handler starts a new scan. The results broadcast
 * from that scan comes back through refreshIfDue, which limits this loop to one refresh per ten
 * seconds.
 */
package app.net.wifi.core.connect;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cytaria.clock.dingtone.wfore.info.WifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.util.Log;

import com.blankj.utilcode.util.Utils;

public class WifiScanner {

    public static final String TAG = "\u9f15\u8836\u9c45\u7229\u9b1a\u8836\u9b1a";
    public WifiManager wifiManager;
    public ScanResultsReceiver scanResultsReceiver;
    public WifiStateReceiver wifiStateReceiver;
    public LocationModeReceiver locationReceiver;
    /**
     * Listeners are notified in the order they were added; addListener keeps out nulls and
     * duplicates.
     */
    public List<WifiScanListener> listeners = new ArrayList<>();
    /**
     * The same list object is handed to every listener, and refreshWifiList replaces its contents
     * in place, so a listener holding it sees the next refresh's data.
     */
    public List<WifiInfo> wifiList = new ArrayList<>();
    /**
     * Used only to log the time between refreshNow calls; it starts at 0, so the first logged
     * interval is the full current epoch time in milliseconds.
     */
    public long lastUpdateTime;
    /**
     * Message 1 means "start a scan". Wi-Fi is checked again here because it may have been
     * switched off between posting and handling.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.d(TAG, "扫描WiFi列表！");
                if (WifiScanUtils.isWifiEnabled())
                    wifiManager.startScan();
            }
        }
    };
    /**
     * Gate for refreshIfDue; starting at 0 lets the first call through.
     */
    public long lastRefreshTime;

    /**
     * Lazy double-checked creation using the application from Utils.getApp(). Because the
     * constructor registers the receivers, the first call here is what starts listening for
     * broadcasts.
     */
    public static WifiScanner getInstance() {
        if (instance == null) {
            synchronized (WifiScanner.class) {
                if (instance == null) {
                    instance = new WifiScanner(Utils.getApp());
                }
            }
        }
        return instance;
    }

    public static WifiScanner instance;

    /**
     * Each new instance registers its own three receivers on the application, whatever context is
     * passed in.
     */
    public WifiScanner(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //注册广播
        registerReceiver();
    }

    /**
     * Each receiver gets a filter with a single action, so each onReceive only sees the broadcast
     * it was registered for.
     */
    private void registerReceiver() {
        IntentFilter scanFilter = new IntentFilter();
        scanFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        if (scanResultsReceiver == null)
            scanResultsReceiver = new ScanResultsReceiver();
        Utils.getApp().registerReceiver(scanResultsReceiver, scanFilter);

        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        if (wifiStateReceiver == null)
            wifiStateReceiver = new WifiStateReceiver();
        Utils.getApp().registerReceiver(wifiStateReceiver, stateFilter);

        IntentFilter locationFilter = new IntentFilter();
        locationFilter.addAction(LocationManager.MODE_CHANGED_ACTION);
        if (locationReceiver == null)
            locationReceiver = new LocationModeReceiver();
        Utils.getApp().registerReceiver(locationReceiver, locationFilter);
    }


    /**
     * 添加WiFi列表刷新监听器
     */
    public void addListener(WifiScanListener listener) {
        // A newly added listener is brought up to date at once through notifyListener, instead of
        // waiting for the next broadcast.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            notifyListener(listener);
        }
    }

    /**
     * Makes the same decisions as refreshNow, but for one listener and without posting a scan.
     * onWifiStateChange(true) always comes before the list or denial callback. Before Android M,
     * the list is delivered even when empty, with no SSID or location check.
     */
    public final void notifyListener(WifiScanListener listener) {
        if (WifiScanUtils.isWifiEnabled()) {
            listener.onWifiStateChange(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both location permissions must be granted; otherwise only the location denial is
                // sent and the list is not rebuilt.
                if (com.blankj.utilcode.util.PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    refreshWifiList();
                    // On Android O and later, an empty list with GPS off is reported as a GPS
                    // denial; with GPS on, the empty list is delivered as is.
                    if (wifiList.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!GpsUtils.isGpsEnabled()) {
                            listener.onGpsPermissionDeny();
                        } else {
                            listener.onWiFiListChange(wifiList);
                        }
                    } else {
                        listener.onWiFiListChange(wifiList);
                    }
                } else {
                    listener.onLocationPermissionDeny();
                }
            } else {
                refreshWifiList();
                listener.onWiFiListChange(wifiList);
            }
        } else {
            listener.onWifiStateChange(false);
        }
    }

    public final void notifyWifiStateChange(boolean enabled) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onWifiStateChange(enabled);
        }

    }

    public final void notifyLocationDenied(boolean isProtectEnabled) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onLocationPermissionDeny();
        }
    }

    public final void notifyWifiListChanged(List<WifiInfo> wifiList) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onWiFiListChange(wifiList);
        }
    }

    public final void notifyGpsStateChange(boolean open) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onGpsStateChange(open);
        }
    }

    public final void notifyGpsDenied(boolean isProtectEnabled) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onGpsPermissionDeny();
        }
    }

    public void refreshNow() {
        // The interval is taken before lastUpdateTime is overwritten; it is used only in the log
        // line.
        long interval = System.currentTimeMillis() - lastUpdateTime;
        lastUpdateTime = System.currentTimeMillis();

        Log.d(TAG, "更新间隔 : " + interval);

        if (WifiScanUtils.isWifiEnabled()) {
            notifyWifiStateChange(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (com.blankj.utilcode.util.PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    refreshWifiList();
                    if (wifiList.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!GpsUtils.isGpsEnabled()) {
                            notifyGpsDenied(false);
                        } else {
                            notifyWifiListChanged(wifiList);
                        }
                    } else {
                        notifyWifiListChanged(wifiList);
                    }
                } else {
                    notifyLocationDenied(false);
                }
            } else {
                refreshWifiList();
                // Before Android M, an empty scan list is reported as a location denial in two
                // cases: a current SSID is still reported, or
                // PermissionUtils.isLocationAvailable() is false. Example: connected to "Home"
                // with zero results gives onLocationPermissionDeny. Otherwise the empty list is
                // delivered.
                boolean locationDeny = !TextUtils.isEmpty(WifiUtils.getCurrentSsid());
                if (wifiList.isEmpty()) {
                    if (locationDeny) {
                        notifyLocationDenied(false);
                    } else if (!PermissionUtils.isLocationAvailable()) {
                        notifyLocationDenied(false);
                    } else {
                        notifyWifiListChanged(wifiList);
                    }

                } else {
                    notifyWifiListChanged(wifiList);
                }
            }
        } else {
            notifyWifiStateChange(false);
        }
        // Removing any pending message 1 before sending keeps at most one scan request queued. It
        // is posted on every branch, even with Wi-Fi off, where the handler then skips startScan.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    public final void refreshIfDue() {
        // 10秒内不重复刷新
        if (System.currentTimeMillis() - lastRefreshTime > 10 * 1000) {
            lastRefreshTime = System.currentTimeMillis();
            refreshNow();
        }
    }

    public class ScanResultsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                boolean resultsUpdated = true;
                // A missing extra counts as updated. An explicit false skips the refresh, so a
                // scan that produced no new results does not rebuild the list.
                if (intent.hasExtra(WifiManager.EXTRA_RESULTS_UPDATED)) {
                    resultsUpdated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                }

                if (resultsUpdated) {
                    Log.d(TAG, "WiFi结果可用广播！");
                    refreshIfDue();
                }
            }
        }
    }

    /*
     * <li>{@link #WIFI_STATE_DISABLING}=0</li>
     * <li>{@link #WIFI_STATE_DISABLED}=1</li>
     * <li>{@link #WIFI_STATE_ENABLING}=2</li>
     * <li>{@link #WIFI_STATE_ENABLED}=3</li>
     * <li>{@link #WIFI_STATE_UNKNOWN}=4</li>
     * */
    public class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // A missing extra falls back to WIFI_STATE_UNKNOWN and is ignored. Only the
                // settled enabled and disabled states refresh, so each toggle causes one refresh
                // rather than one per transitional state.
                int newState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

                if (newState == WifiManager.WIFI_STATE_ENABLED) {
                    refreshNow();
                }
                if (newState == WifiManager.WIFI_STATE_DISABLED) {
                    refreshNow();
                }
            }
        }
    }

    public class LocationModeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (LocationManager.MODE_CHANGED_ACTION.equals(action)) {
                // Only the switch to enabled is sent through onGpsStateChange. Both branches
                // refresh, so a switch to disabled reaches listeners through refreshNow's own GPS
                // and location checks.
                if (GpsUtils.isGpsEnabled()) {
                    notifyGpsStateChange(true);
                    refreshNow();
                } else {
                    refreshNow();
                }
            }
        }
    }

    public final void refreshWifiList() {
        // Builds a fresh WifiInfo for each scan result from WifiScanUtils before touching the
        // shared list.
        List<ScanResult> scanResults = WifiScanUtils.getUniqueScanResults();
        List<WifiInfo> myWifiInfo = new ArrayList();
        for (int i = 0; i < scanResults.size(); i++) {
            ScanResult result = scanResults.get(i);
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.setSsid(result.SSID);
            wifiInfo.setState("无效字段");
            String capabilities = result.capabilities;
            wifiInfo.setCapabilities(capabilities);
            // calculateSignalLevel with 4 levels gives 0 to 3, and toSignalLevel inverts it: a
            // strong signal gives 3, stored as 1.
            wifiInfo.setLevel(toSignalLevel(WifiManager.calculateSignalLevel(result.level, 4)));
            // Finer 0 to 99 strength used as the score.
            wifiInfo.setScore(WifiManager.calculateSignalLevel(result.level, 100));
            if (!TextUtils.isEmpty(capabilities)) {
                // WPA is tested before WEP, so "[WPA2-PSK-CCMP][ESS]" becomes WPA and "[ESS]"
                // becomes no-password. Empty capabilities leave the security type at WifiInfo's
                // default, and then none of the address branches below apply.
                if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                    wifiInfo.setSecurityType(WifiScanUtils.WifiCipher.WIFICIPHER_WPA);
                } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                    wifiInfo.setSecurityType(WifiScanUtils.WifiCipher.WIFICIPHER_WEP);
                } else {
                    wifiInfo.setSecurityType(WifiScanUtils.WifiCipher.WIFICIPHER_NOPASS);
                }
            }
            wifiInfo.setFrequency(result.frequency);
            wifiInfo.setScanResult(result);
            wifiInfo.setChannel(WifiScanUtils.frequencyToChannel(result.frequency));
            //表示是否保存过了这个WiFi
            WifiConfiguration configuration = WifiUtils.findConfiguredNetwork(wifiInfo.getSsid());
            StringBuilder sb = new StringBuilder();
            // The address text here depends on the security type; a saved configuration below
            // overwrites it.
            if (wifiInfo.getSecurityType() == WifiScanUtils.WifiCipher.WIFICIPHER_NOPASS) {
                wifiInfo.setAddress("无需密码的WIFI");
                sb.append("开放WIFI");
            } else if (wifiInfo.getSecurityType() == WifiScanUtils.WifiCipher.WIFICIPHER_WPA) {
                wifiInfo.setAddress("需要密码的WIFI");
                sb.append("WPA/WPA2");
            } else if (wifiInfo.getSecurityType() == WifiScanUtils.WifiCipher.WIFICIPHER_WEP) {
                wifiInfo.setAddress("需要密码的WIFI");
                sb.append("WEP");
            }
            // A configuration only counts as saved when its networkId is 0 or more.
            if (configuration != null && configuration.networkId >= 0) {
                wifiInfo.setAddress("密码已保存");
                wifiInfo.setConfiguration(configuration);
                wifiInfo.setConfigured(true);
            } else {
                wifiInfo.setConfigured(false);
            }
            wifiInfo.setHidden(true);
            wifiInfo.setBssid(sb.toString());
            myWifiInfo.add(wifiInfo);
            android.net.wifi.WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
            // getSSID() returns the name in quotes, so they are trimmed before comparing.
            // SupplicantState.COMPLETED is required, so a network that is still associating is not
            // marked enabled.
            if (mWifiInfo != null && result.SSID.equals(WifiUtils.trimQuotes(mWifiInfo.getSSID())) && mWifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                wifiInfo.setEnabled(true);
            } else {
                wifiInfo.setEnabled(false);
            }
            wifiInfo.setVendor(result.BSSID);
            // Sorts with WifiInfo's own ordering; the list is in that order once the loop ends.
            Collections.sort(myWifiInfo);
        }
        // Copied in only after the whole list is built, so wifiList changes once per refresh and
        // stays the same object that listeners already hold.
        wifiList.clear();
        wifiList.addAll(myWifiInfo);
    }

    public void removeListener(WifiScanListener listener) {
        // An unregistered listener is ignored; otherwise the first equal entry is removed.
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    /**
     * Turns the 0 to 3 bar count into a 1 to 4 rank where 1 is strongest: 3 gives 1, 2 gives 2, 1
     * gives 3, and 0 or any other value gives 4.
     */
    public final int toSignalLevel(int level) {
        if (level == 3)
            return 1;
        else if (level == 2)
            return 2;
        else if (level == 1)
            return 3;
        else
            return 4;
    }
}
