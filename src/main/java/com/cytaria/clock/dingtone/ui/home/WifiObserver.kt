/*
 * Receives Wi-Fi scan callbacks and applies them to the views of an XIWifiFragment. A list change
 * fills the adapter and the current-Wi-Fi header, then binds icon and strength listeners that pass
 * the first entry to the fragment. A location denial clears wifiLoca, hides the list, shows the
 * disconnected panel and rebinds those same views to null-state listeners plus the enable button.
 * The Wi-Fi and GPS callbacks store the Wi-Fi state, switch between the open and closed views, and
 * close the GPS guide dialog.
 */
package com.cytaria.clock.dingtone.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.wfore.info.WifiInfo
import app.net.wifi.core.connect.WifiScanListener

class WifiObserver(val fragment: XIWifiFragment) : WifiScanListener {

    override fun onGpsPermissionDeny() {
        fragment.showGpsGuideDialog()
    }

    override fun onWiFiListChange(info: List<WifiInfo>?) {
        // A null or empty scan keeps the previous list and header, which is why the listeners
        // built below can always read index 0.
        if(info.isNullOrEmpty()){
            return
        }
        fragment.fragmentAdapter!!.setData(info as MutableList<WifiInfo>)
        fragment.fragmentAdapter!!.notifyDataSetChanged()
        // The strength label acts as a guard for the header: without it, the name, icon and click
        // listeners are left unchanged.
        if(fragment.view!!.findViewById<TextView>(R.id.tv_wifi_strength)!=null){
            fragment.view!!.findViewById<TextView>(R.id.tv_wifi_name).text = info[0].ssid
            fragment.view!!.findViewById<TextView>(R.id.tv_wifi_strength).text = "${info[0].score}%"
            // Maps the signal level to an icon, for example level 3 picks img_home_wifi_002; any
            // level outside 1 to 4 keeps the previous icon.
            when(info[0].level){
                4->{
                    fragment.view!!.findViewById<ImageView>(R.id.iv_wifi_now).setImageResource(R.drawable.img_home_wifi_001)
                }
                3->{
                    fragment.view!!.findViewById<ImageView>(R.id.iv_wifi_now).setImageResource(R.drawable.img_home_wifi_002)
                }
                2->{
                    fragment.view!!.findViewById<ImageView>(R.id.iv_wifi_now).setImageResource(R.drawable.img_home_wifi_003)
                }
                1->{
                    fragment.view!!.findViewById<ImageView>(R.id.iv_wifi_now).setImageResource(R.drawable.img_home_wifi_004)
                }
            }
            // These bindings replace the null-state listeners that onLocationPermissionDeny sets
            // on the same two views.
            fragment.view!!.findViewById<ImageView>(R.id.iv_wifi_now).setOnClickListener(IvWifiClickListener(this, info))
            fragment.view!!.findViewById<View>(R.id.v_strength).setOnClickListener(VStrengthWifiClickListener(this, info))
        }
    }

    /**
     * 未授权定位时隐藏WiFi列表并显示未连接界面
     */
    override fun onLocationPermissionDeny() {
        fragment.wifiLoca = false
        val recyclerView = fragment.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.visibility = View.GONE
        val ll_wifi_null = fragment.view!!.findViewById<LinearLayout>(R.id.ll_disconnect)
        ll_wifi_null.visibility = View.VISIBLE
        fragment.view!!.findViewById<View>(R.id.v_strength).setOnClickListener(VStrengthNullClickListener(this))
        fragment.view!!.findViewById<ImageView>(R.id.iv_wifi_now).setOnClickListener(IvWifiNullClickListener(this))
        fragment.view!!.findViewById<TextView>(R.id.btn_enable).setOnClickListener(EnableWifiClickListener(this))
    }

    override fun onWifiStateChange(open: Boolean) {
        fragment.wifiOpen = open
        if (open) {
            fragment.showWifiOpen()
        } else {
            fragment.showWifiClose()
        }
    }

    override fun onGpsStateChange(open: Boolean) {
        if (open) {
            // Only GPS turning on closes the guide dialog shown by onGpsPermissionDeny, and only
            // if it is showing; GPS turning off leaves it as it is.
            fragment.mGpsGuideDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }

}
