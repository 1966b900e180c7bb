/*
 * Listens for Wi-Fi network-state and supplicant-state broadcasts through one lazily created
 * receiver registered on the application context, and fans each network state out to a static list
 * of WifiStateListener objects. Supplicant broadcasts only handle authentication errors, reading a
 * "wifi_password_error" flag from KvStore to choose a toast and an EventBus message and then
 * resetting the flag to -1. Network broadcasts record the state in lastState; on CONNECTED the
 * receiver looks up the active Wi-Fi NetworkInfo and current SSID, and if the SSID matches the
 * stored "wifi_password_success" value it shows a toast, clears that value and posts a success
 * event.
 */
package app.net.wifi.core.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.cytaria.clock.dingtone.bean.MsgWrap;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import app.storage.kv.store.KvStore;

/**
 * @desc 监听Wifi的连接状态广播
 */
public class WifiStateReceiver extends BroadcastReceiver {

    public static final String TAG = WifiStateReceiver.class.getSimpleName();
    /**
     * Holds the shared receiver created by getInstance; register always registers this one object,
     * so its lastState is the one that changes.
     */
    public static BroadcastReceiver instance;
    /**
     * Starts as IDLE and is overwritten on every network-state broadcast that carries NetworkInfo;
     * it is the state passed to listeners.
     */
    public DetailedState lastState = DetailedState.IDLE;
    /**
     * Static and shared by all instances; addListener appends without checking, so a listener
     * added twice is called twice per broadcast.
     */
    public static ArrayList<WifiStateListener> listeners = new ArrayList<>();
    public static void addListener(WifiStateListener listener) {
        // Recreates the list if the public field was set to null.
        if(listeners == null){
            listeners = new ArrayList<WifiStateListener>();
        }
        listeners.add(listener);
    }
    /**
     * Registers on the application context, so the registration does not depend on the lifecycle
     * of the Context passed in.
     */
    public static void register(Context activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        activity.getApplicationContext().registerReceiver(getInstance(), filter);
    }

    public static BroadcastReceiver getInstance() {
        // Creates the receiver on first use; the second check under the class lock keeps two
        // threads from each creating one.
        if (instance == null) {
            synchronized (WifiStateReceiver.class) {
                if (instance == null) {
                    instance = new WifiStateReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action goes to the supplicant branch, which never reaches listeners and
        // returns.
        if (!action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                // -1 is the default when the broadcast has no error extra; only
                // ERROR_AUTHENTICATING is acted on.
                int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                switch (error) {
                    case WifiManager.ERROR_AUTHENTICATING:
                        // A stored flag other than -1 marks an attempt waiting for a result: 1
                        // tells the user the network keeps a bad saved record to clear in system
                        // settings, 2 reports a wrong password, and other values show nothing.
                        if (KvStore.getInstance().getInt("wifi_password_error") != -1){
                            int type =   KvStore.getInstance().getInt("wifi_password_error");
                            switch (type){
                                case 1:
                                    ToastUtils.showShort("该WiFi保留错误的记录,请前往系统设置页面清除");
                                    EventBus.getDefault().post(MsgWrap.getInstance("wifi_connect_fail_need_delete"));
                                    break;
                                case 2:
                                    ToastUtils.showShort("密码错误");
                                    EventBus.getDefault().post(MsgWrap.getInstance("wifi_connect_fail"));
                                    break;
                            }
                            // Reset so that a later authentication error without a new flag shows
                            // no toast.
                            KvStore.getInstance().putInt("wifi_password_error" , -1);
                        }
                        break;
                    default:
                        break;
                }
            }
            return;
        }

        try {
            boolean hasDetailedState = false;
            NetworkInfo.DetailedState detailedState;

            // Without the NetworkInfo extra, nothing is dispatched.
            if (intent.hasExtra(WifiManager.EXTRA_NETWORK_INFO)) {
                hasDetailedState = true;
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                detailedState = info.getDetailedState();
                Log.e(TAG , detailedState+"");
            } else {
                Log.e(TAG, "广播中没有：" + "WifiManager.EXTRA_NETWORK_INFO");
                return;
            }

            if (hasDetailedState) {
                // Only CONNECTED fills these, so listeners get a null NetworkInfo and an empty
                // SSID for every other state.
                NetworkInfo info = null;
                String ssid="";
                switch (detailedState) {
                    case BLOCKED: {
                        lastState = DetailedState.BLOCKED;
                        Log.e(TAG, "BLOCKED");
                        break;
                    }
                    case CONNECTING: {
                        lastState = DetailedState.CONNECTING;
                        Log.e(TAG, "CONNECTING");
                        break;
                    }
                    case AUTHENTICATING: {
                        lastState = DetailedState.AUTHENTICATING;
                        Log.e(TAG, "AUTHENTICATING");
                        break;
                    }
                    case OBTAINING_IPADDR: {
                        lastState = DetailedState.OBTAINING_IPADDR;
                        NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        Log.e(TAG, "OBTAINING_IPADDR： "+"额外信息：" + networkInfo.getExtraInfo());
                        break;
                    }
                    case CONNECTED: {
                        lastState = DetailedState.CONNECTED;
                        Log.e(TAG, "CONNECTED");
                        //连接成功
                        info = getActiveNetworkInfo();
                        ssid = WifiUtils.getCurrentSsid();
                        String data = KvStore.getInstance().getString("wifi_password_success");
                        // Double quotes are stripped before comparing, so a current SSID written
                        // as Home inside double quotes matches a stored Home.
                        if (ssid.replace("\"" , "").equals(data)){
                            ToastUtils.showShort("连接成功");
                            // Clearing the stored name stops later CONNECTED broadcasts for the
                            // same network from showing the toast and posting the event again.
                            KvStore.getInstance().putString("wifi_password_success"  , "");
                            EventBus.getDefault().post(MsgWrap.getInstance("wifi_connect_success"));
                        }
                        break;
                    }
                    case DISCONNECTED:
                        lastState = DetailedState.DISCONNECTED;
                        Log.e(TAG, "DISCONNECTED");
                        break;
                    case IDLE:
                        lastState = DetailedState.IDLE;
                        Log.e(TAG, "DISCONNECTED");
                        break;
                    case DISCONNECTING:
                        lastState = DetailedState.DISCONNECTING;
                        Log.e(TAG, "DISCONNECTED");
                        break;
                    case FAILED: {
                        lastState = DetailedState.FAILED;
                        Log.e(TAG, "FAILED");
                        break;
                    }
                    case SCANNING:
                        lastState = DetailedState.SCANNING;
                        Log.e(TAG, "DISCONNECTED");
                        break;
                    case SUSPENDED:
                        lastState = DetailedState.SUSPENDED;
                        Log.e(TAG, "SUSPENDED");
                        break;
                    default:
                        // States without a case are recorded and dispatched as IDLE.
                        lastState = DetailedState.IDLE;
                        Log.e(TAG, "Default");
                        break;
                }
                dispatchState(lastState, info, ssid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 分发
     */
    public final void dispatchState(DetailedState state, NetworkInfo networkInfo, String ssid) {
        // The size is read once, so a listener added during this loop is not called until the next
        // broadcast. Each listener gets onStateChanged first, then onConnectedInfo or
        // onDisconnected. onReceive passes the current SSID.
        if (!listeners.isEmpty()) {
            int len = listeners.size();
            for (int i = 0; i < len; i++) {
                WifiStateListener listener = listeners.get(i);
                // Null entries are skipped, since addListener accepts null.
                if (listener != null) {
                    listener.onStateChanged(state, networkInfo, ssid);
                    // 连接成功 , 则获取wifi信息
                    if (state == DetailedState.CONNECTED) {
                        listener.onConnectedInfo(networkInfo, ssid);
                    }
                    if (state == DetailedState.DISCONNECTED) {
                        listener.onDisconnected();
                    }
                }
            }
        }
    }


    /**
     * 获取当前已连接的wifi网络信息, 没有则返回null
     */
    public final NetworkInfo getActiveNetworkInfo() {
        NetworkInfo info = null;
        // Before Lollipop, the Wi-Fi NetworkInfo is requested directly; from Lollipop on, all
        // networks are walked and the first Wi-Fi one in CONNECTED state is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager cm = (ConnectivityManager) Utils.getApp()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.getDetailedState() == DetailedState.CONNECTED) {
                return info;
            }
        } else {
            ConnectivityManager cm = (ConnectivityManager) Utils.getApp()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] netArray = cm.getAllNetworks();
            NetworkInfo temp;
            for (int i = 0; i < netArray.length; i++) {
                temp = cm.getNetworkInfo(netArray[i]);
                if ((temp != null) && (temp.getType() == ConnectivityManager.TYPE_WIFI)
                        && (temp.getDetailedState() == DetailedState.CONNECTED)) {
                    return temp;
                }
            }
        }
        return null;
    }



}
