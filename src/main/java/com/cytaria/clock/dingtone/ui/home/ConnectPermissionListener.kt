package com.cytaria.clock.dingtone.ui.home

import u9dd9u9f98.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229.u8836u9c45u9f15

class ConnectPermissionListener(val clickListener: ConnectClickListener) :
    u8836u9c45u9f15 {

    /**
     * On grant, the location flag is set first, then the open view is shown and the list is
     * reloaded.
     */
    override fun onAllPermissionOk(permissions: Array<u9dd9u9f98.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1.u8836u9c45u9f15>) {
        clickListener.fragment.setWifiLoca(true)
        clickListener.fragment.showWifiOpen()
        clickListener.fragment.getWifiList()
    }

    /**
     * On denial, the user is sent to settings rather than shown a list.
     */
    override fun onPermissionDenied(permissions: Array<u9dd9u9f98.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47.u8836u9c45u9f15.u8836u9c45u9f15.u7c72u8836u9c45u77e1.u8836u9c45u9f15>) {
        clickListener.fragment.toSetting()
    }
}
