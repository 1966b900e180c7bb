// Stand-in part of SoulPermission (com.qw.soul.permission): the headless fragment through which the top Activity
// asks for permissions; it answers once and removes itself.
package com.qw.soul.permission.request;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.qw.soul.permission.bean.Permission;

public class PermissionFragment extends Fragment {
    public interface Answer {
        void onAnswer(Permission[] permissions);
    }

    private static final int REQUEST_CODE = 2048;

    private Answer answer;

    public void request(String[] names, Answer answer) {
        this.answer = answer;
        requestPermissions(names, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || answer == null) {
            return;
        }
        Permission[] result = new Permission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            int grant = i < grantResults.length ? grantResults[i] : PackageManager.PERMISSION_DENIED;
            result[i] = new Permission(permissions[i], grant);
        }
        Answer done = answer;
        answer = null;
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        done.onAnswer(result);
    }
}
