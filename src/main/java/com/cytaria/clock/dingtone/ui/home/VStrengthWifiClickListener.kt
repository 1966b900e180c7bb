/*
 * Mirrors IvWifiClickListener for the strength area, passing the first entry of a non-empty list
 * to clickWifi.
 */
package com.cytaria.clock.dingtone.ui.home

import android.view.View
import com.cytaria.clock.dingtone.wfore.info.WifiInfo

class VStrengthWifiClickListener(val observer: WifiObserver,val wifiInfos : List<WifiInfo>):View.OnClickListener {

    override fun onClick(v: View?) {
        observer.fragment.clickWifi(
            wifiInfos[0]
        )
    }
}
