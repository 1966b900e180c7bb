/*
 * Turns each DetailedState passed to onStateChanged into its own empty hook, so a subclass
 * overrides only the states it needs; onConnected is the one abstract hook and gets the
 * NetworkInfo and SSID. The interface's onConnectedInfo and onDisconnected are left empty here.
 */
package app.net.wifi.core.connect;

import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

/**
 * @desc 将Wifi连接状态分发到各个状态回调
 *
 */
public abstract class WifiStateAdapter implements WifiStateListener {

    @Override
    public void onStateChanged(DetailedState state, NetworkInfo networkInfo, String ssid) {
        // States with no case, such as VERIFYING_POOR_LINK or CAPTIVE_PORTAL_CHECK, fall to
        // onIdle.
        switch (state) {
            case IDLE:
                onIdle();
                break;
            case SCANNING:
                onScanning();
                break;
            case DISCONNECTING:
                onDisconnecting();
                break;
            case DISCONNECTED:
                // This hook is separate from the interface's onDisconnected; WifiStateReceiver
                // calls both for a DISCONNECTED state, onStateChanged first.
                onDisconnectedState();
                break;
            case FAILED:
                onFailed();
                break;
            case BLOCKED:
                onBlocked();
                break;
            case CONNECTING:
                onConnecting();
                break;
            case AUTHENTICATING:
                onAuthenticating();
                break;
            case OBTAINING_IPADDR:
                onObtainingIp();
                break;
            case CONNECTED:
                // When called from WifiStateReceiver, networkInfo may be null if no connected
                // Wi-Fi network was found.
                onConnected(networkInfo, ssid);
                break;
            case SUSPENDED:
                onSuspended();
                break;
            default:
                onIdle();
                break;
        }
    }

    public void onIdle() {
    }

    public void onScanning() {
    }

    public void onDisconnecting() {
    }

    public void onDisconnectedState() {
    }

    public void onFailed() {
    }

    public void onBlocked() {
    }

    public void onConnecting() {
    }

    public void onAuthenticating() {
    }

    public void onObtainingIp() {
    }

    public abstract void onConnected(NetworkInfo info, String ssid);

    public void onSuspended() {
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnectedInfo(NetworkInfo networkInfo, String ssid) {

    }
}
