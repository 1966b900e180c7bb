/*
 * Forwards taps on the current-Wi-Fi icon to clickWifiNull after location is denied.
 */
package com.cytaria.clock.dingtone.ui.home

import android.view.View

class IvWifiNullClickListener(val observer: WifiObserver): View.OnClickListener {
    override fun onClick(v: View?) {
        observer.fragment.clickWifiNull()
    }
}
