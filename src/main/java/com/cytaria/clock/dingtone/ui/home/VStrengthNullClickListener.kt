/*
 * Same forwarding as IvWifiNullClickListener, bound to the strength area instead.
 */
package com.cytaria.clock.dingtone.ui.home

import android.view.View

class VStrengthNullClickListener(val observer: WifiObserver):View.OnClickListener {
    override fun onClick(v: View?) {
        observer.fragment.clickWifiNull()
    }

}
