/*
 * Opens the system Settings screen and then finishes itself at once, so it never shows its own UI.
 */
package com.cytaria.clock.dingtone.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

public final class XIEmptyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startActivity(new Intent(Settings.ACTION_SETTINGS));
        // Finishing right after launching keeps this activity off the back stack.
        finish();
    }
}
