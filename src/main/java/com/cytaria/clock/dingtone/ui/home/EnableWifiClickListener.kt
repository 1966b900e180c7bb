package com.cytaria.clock.dingtone.ui.home

import android.Manifest
import android.view.View
import u9dd9u9f98.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47.u8836u9c45u9f15.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2
import u9dd9u9f98.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229.u8836u9c45u9f15
import u9dd9u9f98.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1.u9b1au9b1au9dd9u8c9cu7c72

class EnableWifiClickListener(val observer: WifiObserver): View.OnClickListener {
    override fun onClick(v: View?) {
        //需要授权
        u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2.鬚蠶矡糴().籲蠶鱅矡(
            u9b1au9b1au9dd9u8c9cu7c72.鬚鬚鷙貜籲(
                Manifest.permission.ACCESS_FINE_LOCATION,
            ),
            object : u8836u9c45u9f15 {
                // The grant order matches ConnectPermissionListener: flag, open view, then list
                // reload.
                override fun onAllPermissionOk(permissions: Array<u9dd9u9f98.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1.u8836u9c45u9f15>) {
                    observer.fragment.setWifiLoca(true)
                    observer.fragment.showWifiOpen()
                    observer.fragment.getWifiList()
                }

                override fun onPermissionDenied(permissions: Array<u9dd9u9f98.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1.u8836u9c45u9f15>) {
                    // Denial opens settings.
                    observer.fragment.toSetting()
                }
            }
        )
    }

}
