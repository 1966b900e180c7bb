/*
 * Hands the first entry of the list captured at construction to clickWifi; WifiObserver only
 * builds it with a non-empty list.
 */
package com.cytaria.clock.dingtone.ui.home

import android.view.View
import com.cytaria.clock.dingtone.wfore.info.WifiInfo

class IvWifiClickListener(val observer: WifiObserver,val wifiInfos : List<WifiInfo>):View.OnClickListener {
    override fun onClick(v: View?) {
        observer.fragment.clickWifi(
            wifiInfos[0]
        )
    }
}
