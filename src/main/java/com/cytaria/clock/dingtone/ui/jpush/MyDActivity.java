/*
 * Subclasses the JPush DActivity, and both overrides only pass through to the superclass.
 */
package com.cytaria.clock.dingtone.ui.jpush;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.service.DActivity;

public final class MyDActivity extends DActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
