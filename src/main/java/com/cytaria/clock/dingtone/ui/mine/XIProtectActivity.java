/*
 * Each row's click opens a settings Intent through open(). onResume rewrites the label and enabled
 * state of the notification, overlay and usage rows from live permission checks, so returning from
 * settings shows the new state, and a granted row can no longer be tapped.
 */
package com.cytaria.clock.dingtone.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cytaria.clock.dingtone.R;
import com.cytaria.clock.dingtone.ui.base.BasActivity;
import com.cytaria.clock.dingtone.uts.LockUtil;
import com.cytaria.clock.dingtone.uts.NotificationsUtils;

/**
 * The permissions the Wi-Fi tab's warning icon checks: notifications, floating window, usage
 * access and the phone maker's background/lock-screen switches. Each row shows its state and opens
 * the system screen where it is set; states are read again on every return.
 */
public final class XIProtectActivity extends BasActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_protect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_com_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_protect_notify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The per-app notification settings action exists from Android O on; older
                // versions fall back to the app's details page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    open(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
                } else {
                    openAppDetails();
                }
            }
        });
        findViewById(R.id.tv_protect_float).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package: URI points the overlay settings at this app's own switch.
                open(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            }
        });
        findViewById(R.id.tv_protect_usage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This intent carries no package URI, so the system shows its whole usage-access
                // list.
                open(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
        });
        findViewById(R.id.tv_protect_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row opens the app details page; onResume never updates its label or state.
                openAppDetails();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifications count as on only when both the app-wide switch and the channel with id
        // "Notifa" are enabled.
        setState(R.id.tv_protect_notify, NotificationsUtils.areNotificationsEnabled(this)
                && NotificationsUtils.checkNotificationsChannelEnabled(this, "Notifa"));
        // Before Android M overlays need no runtime grant, so the row always shows as granted
        // there.
        setState(R.id.tv_protect_float, Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this));
        setState(R.id.tv_protect_usage, LockUtil.isStatAccessPermissionSet(this));
    }

    private void setState(int id, boolean granted) {
        TextView view = findViewById(id);
        // A granted row shows the "on" text and is disabled so it can't be tapped; any other row
        // shows the prompt text and stays clickable.
        view.setText(granted ? "已开启" : "去开启");
        view.setEnabled(!granted);
    }

    private void openAppDetails() {
        open(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
    }

    private void open(Intent intent) {
        startActivity(intent);
    }
}
