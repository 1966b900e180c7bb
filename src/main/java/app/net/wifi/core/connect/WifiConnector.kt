/*
 * Connects the device to a Wi-Fi network by SSID through the platform WifiManager, using one
 * shared instance. connect looks up the SSID in the latest scan results and stops with a toast and
 * an EventBus message if it is not there. It then enables a saved network whose unquoted SSID
 * matches. Otherwise it builds a new configuration from createConfiguration and getCipher, adds it
 * and enables it. scanResult keeps the last scan match between calls.
 */
package app.net.wifi.core.connect

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.cytaria.clock.dingtone.bean.MsgWrap
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.Utils as AppContext
import app.storage.kv.store.KvStore
import com.blankj.utilcode.util.ToastUtils
import app.net.wifi.core.connect.WifiCipherType
import android.util.Log

/**
 * The lint permission check is suppressed, so scan and configuration calls here assume the app
 * already holds the Wi-Fi and location permissions.
 */
@SuppressLint("MissingPermission")
class WifiConnector {
    val tag = "wifi操作"
    val context: Context
    val wifiManager: WifiManager
    /**
     * Set by each connect call; it stays null after a failed lookup.
     */
    var scanResult: ScanResult? = null

    init {
        val application: Application = AppContext.getApp()
        context = application.applicationContext
        wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    companion object {
        /**
         * The synchronized lazy builds one instance on first use, so init runs once even when
         * threads race.
         */
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WifiConnector() }
        fun getInstance() = instanceLazy
    }

    /**
     * The checks run in order, so a string with both WEP and PSK maps to WEP; for example,
     * "[WPA2-PSK-CCMP][ESS]" gives WIFI_CIPHER_WPA.
     */
    fun getCipher(capabilities: String): WifiCipherType {
        return when {
            capabilities.contains("WEP") -> {
                WifiCipherType.WIFI_CIPHER_WEP
            }
            capabilities.contains("PSK") -> {
                WifiCipherType.WIFI_CIPHER_WPA
            }
            // The WPS branch and the fallback both give NO_PASS, so a WPS-only or open network
            // gets no key.
            capabilities.contains("WPS") -> {
                WifiCipherType.WIFI_CIPHER_NO_PASS
            }
            else -> {
                WifiCipherType.WIFI_CIPHER_NO_PASS
            }
        }
    }


    /**
     * Removes any saved network with the same quoted SSID before building, so adding the result
     * does not sit beside an old entry.
     */
    fun createConfiguration(
        ssid: String,
        password: String,
        cipherType: WifiCipherType
    ): WifiConfiguration {
        val config = WifiConfiguration()
        //每次先清空之前的
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()
        // Saved SSIDs hold the name inside double quotes, so the same quoted form is used here and
        // in the lookup below.
        config.SSID = "\"$ssid\""
        //检测配置的WIFI信息
        val configuration = wifiManager.configuredNetworks.firstOrNull {
            if (it.SSID == "\"$ssid\"") {
                Log.d(tag, it.SSID)
                return@firstOrNull true
            }
            false
        }

        //如果存在这个WIFI的配置信息就删除
        configuration?.let {
            wifiManager.removeNetwork(it.networkId)
            wifiManager.saveConfiguration()
        }

        if (cipherType == WifiCipherType.WIFI_CIPHER_NO_PASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        } else if (cipherType == WifiCipherType.WIFI_CIPHER_WEP) {
            config.hiddenSSID = true
            config.wepKeys[0] = "\"$password\""
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            config.wepTxKeyIndex = 0
        } else if (cipherType == WifiCipherType.WIFI_CIPHER_WPA) {
            // The quotes mark the value as an ASCII passphrase, as with the WEP key above.
            config.preSharedKey = "\"$password\""
            config.hiddenSSID = true
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
            config.status = WifiConfiguration.Status.ENABLED
        }
        return config
    }


    /**
     * Records the SSID and a flag in KvStore before connecting: 2 if a password was passed,
     * otherwise 1.
     */
    fun connect(ssid: String, password: String? = null) {
        KvStore.getInstance().putString("wifi_password_success", ssid)
        KvStore.getInstance().putInt("wifi_password_error", password?.let { 2 } ?: 1)
        // Only an exact, case-sensitive SSID match counts; the assignment inside the lambda is
        // then overwritten by the firstOrNull result.
        scanResult = wifiManager.scanResults.firstOrNull {
            if (it.SSID == ssid) {
                Log.d(tag, it.SSID)
                scanResult = it
                return@firstOrNull true
            }
            false
        }
        if (scanResult == null) {
            ToastUtils.showShort("搜索WIFI失败")
            EventBus.getDefault().post(MsgWrap.getInstance("wifi_connect_fail_need_retry"))
            return
        }
        val enable: Boolean
        // Saved SSIDs are compared with their quotes stripped, so "MyNet" matches "\"MyNet\"".
        val configuration = wifiManager.configuredNetworks.firstOrNull {
            if (it.SSID.replace("\"", "") == ssid) {
                Log.d(tag, it.SSID)
                return@firstOrNull true
            }
            false
        }

        // A saved network is enabled as it is, so the password passed in is not used on this path.
        if (configuration != null) {
            Log.d(tag, configuration.networkId.toString())
             enable= wifiManager.enableNetwork(configuration.networkId, true)
        } else {
            // A null password becomes an empty string; for open networks createConfiguration
            // ignores it.
            val createConfiguration =
                createConfiguration(scanResult!!.SSID, password ?: "", getCipher(scanResult!!.capabilities))
            val addNetwork = wifiManager.addNetwork(createConfiguration)
            enable = wifiManager.enableNetwork(addNetwork, true)
        }
        // This only reports whether enableNetwork accepted the request, not whether the link came
        // up.
        if (!enable) {
            ToastUtils.showShort("连接失败")
        }
    }

}
