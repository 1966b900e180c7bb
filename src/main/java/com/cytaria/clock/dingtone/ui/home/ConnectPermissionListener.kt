/*
 * Handles the result of the fine-location request started by ConnectClickListener, acting on the
 * fragment held by that click listener.
 */
package com.cytaria.clock.dingtone.ui.home

import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener

class ConnectPermissionListener(val clickListener: ConnectClickListener) :
    CheckRequestPermissionsListener {

    override fun onAllPermissionOk(permissions: Array<com.qw.soul.permission.bean.Permission>) {
        // On a grant, location is flagged as allowed, then the Wi-Fi-on view is shown and the list
        // is loaded; a denial only calls toSetting.
        clickListener.fragment.wifiLoca = true
        clickListener.fragment.showWifiOpen()
        clickListener.fragment.getWifiList()
    }

    override fun onPermissionDenied(permissions: Array<com.qw.soul.permission.bean.Permission>) {
        clickListener.fragment.toSetting()
    }
}
