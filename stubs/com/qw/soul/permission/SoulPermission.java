// Stand-in for the SoulPermission library (com.qw.soul.permission.SoulPermission): checks permissions with
// ContextCompat on the application and requests missing ones through the current top Activity (blankj ActivityUtils) by a headless fragment.
package com.qw.soul.permission;

import android.app.Activity;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.qw.soul.permission.request.PermissionFragment;

import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
    private static final String TAG = "SoulPermission";
    private static final SoulPermission INSTANCE = new SoulPermission();

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    private SoulPermission() {
    }

    public Permission checkSinglePermission(String name) {
        // a grant holds for the whole app: the application answers it
        return new Permission(name, ContextCompat.checkSelfPermission(Utils.getApp(), name));
    }

    private Permission[] checkPermissions(String... names) {
        Permission[] result = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = checkSinglePermission(names[i]);
        }
        return result;
    }

    public void checkAndRequestPermissions(Permissions permissions, final CheckRequestPermissionsListener listener) {
        Permission[] checked = checkPermissions(permissions.getPermissionsString());
        List<String> missing = new ArrayList<>();
        for (Permission p : checked) {
            if (!p.isGranted()) {
                missing.add(p.permissionName);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(checked);
            return;
        }
        Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof FragmentActivity)) {
            // Nowhere to ask from: the missing ones stay refused.
            listener.onPermissionDenied(refused(checked));
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        ((FragmentActivity) top).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.request(missing.toArray(new String[0]), answered -> {
            Permission[] all = checked.clone();
            for (int i = 0; i < all.length; i++) {
                for (Permission a : answered) {
                    if (!all[i].isGranted() && a.permissionName.equals(all[i].permissionName)) {
                        all[i] = a;
                    }
                }
            }
            Permission[] refused = refused(all);
            if (refused.length == 0) {
                listener.onAllPermissionOk(all);
            } else {
                listener.onPermissionDenied(refused);
            }
        });
    }

    private static Permission[] refused(Permission[] permissions) {
        List<Permission> refused = new ArrayList<>();
        for (Permission p : permissions) {
            if (!p.isGranted()) {
                refused.add(p);
            }
        }
        return refused.toArray(new Permission[0]);
    }
}
