/*
 * Requests fine location through SoulPermission when clicked and passes itself to
 * ConnectPermissionListener, which reaches the fragment through this listener's field.
 */
package com.cytaria.clock.dingtone.ui.home

import android.Manifest
import android.view.View
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permissions

class ConnectClickListener(val fragment: XIWifiFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        SoulPermission.getInstance().checkAndRequestPermissions(
            Permissions.build(
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            ConnectPermissionListener(this)
        )
    }
}
