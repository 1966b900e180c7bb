package com.cytaria.clock.dingtone.ui.gtpush

import android.app.Activity
import android.os.Bundle

/** Getui's push activity: the SDK starts it to wake the app; it shows nothing. */
class GActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
