/*
 * Shows details of one Wi-Fi network passed in as a WifiInfo extra and lets the user connect to it
 * or leave it. initData fills the labels from that extra and, when isEnabled is true, adds the
 * live link speed and IP from WifiManager. Taps on the action button either hand off to system
 * Wi-Fi settings or start a connection through WifiConnector, with or without a password dialog.
 * Results arrive afterwards as MsgWrap events on the default EventBus, which relabel the button or
 * close the screen; registration in initView is paired with unregistration in onDestroy.
 */
package com.cytaria.clock.dingtone.ui.home

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.bean.MsgWrap
import com.cytaria.clock.dingtone.ui.base.BasActivity
import com.cytaria.clock.dingtone.uts.StatusBarUtil
import com.cytaria.clock.dingtone.wfore.info.WifiInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.dialog2.DisconnectDialog
import app.dialog2.PasswordDialog
import app.net.wifi.core.connect.WifiConnector
import app.net.wifi.core.connect.WifiUtils

class XIWifiDetailActivity : BasActivity() {

    private var mWifiInfo: WifiInfo? = null

    /**
     * Set only by the "need delete" event; once true, a tap on a network that is not enabled opens
     * system Wi-Fi settings instead of connecting, and nothing resets it while the screen lives.
     */
    private var isClearWifi = false

    /**
     * Bundle key the caller must use for the WifiInfo; the !! in initData throws if the extra is
     * absent, so later code can assume mWifiInfo is set.
     */
    val ARG_WIFI_INFO = "wifi_info"

    // layout resource of the wifi detail screen
    override fun setLayoutId() = R.layout.activity_wifi_detail

    override fun initData() {
        mWifiInfo = intent.extras?.getParcelable<WifiInfo>(ARG_WIFI_INFO)!!

        findViewById<TextView>(R.id.tv_wifi_name).text = mWifiInfo?.ssid
        // The score is shown as a percentage, e.g. a score of 72 becomes "72%".
        findViewById<TextView>(R.id.tv_wifi_strength).text = "${mWifiInfo?.score}%"
        findViewById<TextView>(R.id.tv_wifi_encryption_type).text = mWifiInfo?.bssid

        // isEnabled is treated as the current connection, so the button turns into a disconnect
        // action and the IP and speed rows are filled from the active link, e.g. linkSpeed 144
        // shows "144Mbps".
        if (mWifiInfo!!.isEnabled) {
            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "断开连接"
            findViewById<LinearLayout>(R.id.ll_wifi_ip).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_wifi_speed).visibility = View.VISIBLE
            val wifiManager =
                applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val connectionInfo = wifiManager.connectionInfo
            val linkSpeed = connectionInfo.linkSpeed
            findViewById<TextView>(R.id.tv_wifi_most_speed).text = "${linkSpeed}Mbps"
            findViewById<TextView>(R.id.tv_wifi_ip).text =
                WifiUtils.intToIp(connectionInfo.ipAddress)
        } else {
            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "立即连接"
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        StatusBarUtil.setPaddingSmart(
            this,
            findViewById<RelativeLayout>(R.id.rl_com_title)
        )

        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_connect_or_disconnect).setOnClickListener {

            mWifiInfo?.let { config ->
                if (config.isEnabled) {
                    val confirmDialog = DisconnectDialog(this@XIWifiDetailActivity)
                    confirmDialog.setCallback(object : DisconnectDialog.OnSureListener {
                        override fun sure() {
                            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                            startActivity(intent)
                            finish()
                        }
                    })
                    confirmDialog.show()
                } else if (isClearWifi) {
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                    finish()
                } else {
                    val wifiManager =
                        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val configuredNetworks = wifiManager.configuredNetworks
                    // a saved configuration means no password needs to be asked for
                    var hasPwd = false
                    for (wifiConfiguration in configuredNetworks) {
                        // Saved SSIDs are wrapped in double quotes, so "\"Home\"" becomes "Home"
                        // before the comparison; no match, including an empty list, leads to the
                        // password dialog.
                        if (wifiConfiguration.SSID.replace("\"", "") == mWifiInfo!!.ssid) {
                            hasPwd = true
                            break
                        }
                    }
                    if (hasPwd) {
                        // The button stays disabled while the connection runs and is re-enabled
                        // only by a failure event.
                        findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = false
                        findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "连接中..."
                        WifiConnector.getInstance().connect(mWifiInfo!!.ssid)
                    } else {
                        val passwordDialog = PasswordDialog(this@XIWifiDetailActivity, mWifiInfo!!.ssid)
                        passwordDialog.setCallback(object : PasswordDialog.OnSureListener {
                            override fun sure(password: String) {
                                findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = false
                                findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "连接中..."
                                val ssid = mWifiInfo!!.ssid
                                WifiConnector.getInstance().connect(ssid, password)
                            }
                        })
                        passwordDialog.show()
                    }
                }

            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the handlers can update views directly; messages other than
     * the four listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msgWrap: MsgWrap) {
        when (msgWrap.message) {
            "wifi_connect_success" -> {
                // Skips a second finish when the activity is already closing.
                if (isFinishing || isDestroyed) return
                finish()
            }
            "wifi_connect_fail" -> {
                findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = true
                findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "立即连接"
            }
            "wifi_connect_fail_need_retry" -> {
                findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = true
                findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "重新连接"
            }
            "wifi_connect_fail_need_delete" -> {
                // Routes the next tap to system settings, where the stored configuration can be
                // removed.
                isClearWifi = true
                findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = true
                findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "清除错误的WiFi记录"
            }
        }
    }

}
