package com.cytaria.clock.dingtone.ui.home

import android.Manifest
import android.view.View
import u9dd9u9f98.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47.u8836u9c45u9f15.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2
import u9dd9u9f98.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1.u9b1au9b1au9dd9u8c9cu7c72

class ConnectClickListener(val fragment: XIWifiFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only fine location is requested; the grant or denial goes to ConnectPermissionListener,
        // which reaches the fragment through this listener.
        u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2.鬚蠶矡糴().籲蠶鱅矡(
            u9b1au9b1au9dd9u8c9cu7c72.鬚鬚鷙貜籲(
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            ConnectPermissionListener(this)
        )
    }
}
