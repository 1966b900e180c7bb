/*
 * Handles the enable button that WifiObserver binds after a location denial: it asks for fine
 * location again and, in an inline callback, repeats the grant and denial steps of
 * ConnectPermissionListener, reaching the fragment through the observer instead.
 */
package com.cytaria.clock.dingtone.ui.home

import android.Manifest
import android.view.View
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import com.qw.soul.permission.bean.Permissions

class EnableWifiClickListener(val observer: WifiObserver): View.OnClickListener {
    override fun onClick(v: View?) {
        //需要授权
        SoulPermission.getInstance().checkAndRequestPermissions(
            Permissions.build(
                Manifest.permission.ACCESS_FINE_LOCATION,
            ),
            object : CheckRequestPermissionsListener {
                override fun onAllPermissionOk(permissions: Array<com.qw.soul.permission.bean.Permission>) {
                    // Sets back the flag that onLocationPermissionDeny cleared, before the Wi-Fi
                    // view and list are refreshed.
                    observer.fragment.wifiLoca = true
                    observer.fragment.showWifiOpen()
                    observer.fragment.getWifiList()
                }

                override fun onPermissionDenied(permissions: Array<com.qw.soul.permission.bean.Permission>) {
                    observer.fragment.toSetting()
                }
            }
        )
    }

}
