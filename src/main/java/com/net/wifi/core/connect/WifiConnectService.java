/*
 * Holds one process-wide instance that reads the Wi-Fi state from WifiManager, caches it and
 * publishes it. The constructor hooks connect and disconnect callbacks that both re-run
 * collectWifiState, then registers WifiStateReceiver with the application.
 * getCurrentConnectionInfo returns the cached value and reads the state only when nothing has been
 * read yet.
 */
package com.net.wifi.core.connect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.net.wifi.core.connect.info.WifiConnectionInfo;

import app.net.wifi.core.connect.WifiStateAdapter;
import app.net.wifi.core.connect.WifiStateReceiver;
import app.net.wifi.core.connect.WifiUtils;

/**
 * Reads the current Wi-Fi connection (connected or not, SSID) and posts every change to
 * connectionLiveData. Built on first use, it registers WifiStateReceiver for the process, so the
 * connection results of WifiConnector reach the screens.
 */
public class WifiConnectService {
    /**
     * Volatile so the unlocked first check never sees a half-built instance.
     */
    private static volatile WifiConnectService instance;

    private final MutableLiveData<WifiConnectionInfo> connectionLiveData = new MutableLiveData<>();
    private WifiConnectionInfo currentConnectionInfo;

    public static WifiConnectService getInstance() {
        if (instance == null) {
            synchronized (WifiConnectService.class) {
                // Checked again under the lock, or two racing threads would each build a service
                // and register the receiver twice.
                if (instance == null) {
                    instance = new WifiConnectService();
                }
            }
        }
        return instance;
    }

    private WifiConnectService() {
        WifiStateReceiver.addListener(new WifiStateAdapter() {
            @Override
            public void onConnected(NetworkInfo info, String ssid) {
                collectWifiState();
            }

            @Override
            public void onDisconnectedState() {
                collectWifiState();
            }
        });
        WifiStateReceiver.register(Utils.getApp());
    }

    @SuppressLint("MissingPermission")
    public WifiConnectionInfo collectWifiState() {
        WifiManager wifiManager = (WifiManager) Utils.getApp().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = WifiUtils.getCurrentSsid();
        // The checks short-circuit, so a null info never reaches getSupplicantState; Wi-Fi on and
        // COMPLETED with an empty SSID still gives false.
        boolean connected = wifiManager.isWifiEnabled() && info != null
                && info.getSupplicantState() == SupplicantState.COMPLETED && !ssid.isEmpty();
        // Cached before publishing, so getCurrentConnectionInfo already returns it while a posted
        // value is still on its way.
        currentConnectionInfo = new WifiConnectionInfo(connected, ssid);
        // setValue is only allowed on the main thread; postValue from other threads delivers
        // later, and several posts before delivery arrive as the last one only.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            connectionLiveData.setValue(currentConnectionInfo);
        } else {
            connectionLiveData.postValue(currentConnectionInfo);
        }
        return currentConnectionInfo;
    }

    public LiveData<WifiConnectionInfo> getConnectionLiveData() {
        return connectionLiveData;
    }

    public WifiConnectionInfo getCurrentConnectionInfo() {
        if (currentConnectionInfo == null) {
            return collectWifiState();
        }
        return currentConnectionInfo;
    }
}
