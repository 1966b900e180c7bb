/*
 * Shows a full-width dialog-style screen pinned to the bottom of the display, and plays a frame
 * animation in its image view from creation until the activity is destroyed.
 */
package com.cytaria.clock.dingtone.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.cytaria.clock.dingtone.R

class XIUsageDialogActivity : AppCompatActivity() {
    /**
     * Holds the animation taken from iv_usage_anim so that onDestroy can stop it. It stays null
     * until onCreate has run.
     */
    private var drawable:AnimationDrawable?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.x_activity_usage_dialog)
        // Full-width dialog anchored to the bottom of the screen
        window.setGravity(Gravity.BOTTOM)
        // The changed attributes are written back to the window, which is what makes it apply the
        // new size.
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // The cast needs the layout to give iv_usage_anim an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        drawable = (findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable)
        drawable?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (drawable != null && drawable!!.isRunning) {
            drawable!!.stop()
        }
    }
}
