/*
 * Shows a full-screen layout that closes itself five seconds after creation or as soon as the root
 * view is tapped, whichever comes first. On one device model it first raises two views by giving
 * them larger bottom margins. Pending close callbacks on the handler are dropped in onDestroy.
 */
package com.cytaria.clock.dingtone.ui.home

import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import com.cytaria.clock.dingtone.R
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.DeviceUtils
import lib.common.core.core.DimenUtil

class XIHAActivity : XIBbActivity() {
    private val iv_click by lazy { findViewById<View>(R.id.iv_click) }
    private val lav_click by lazy { findViewById<LottieAnimationView>(R.id.lav_click) }
    private val root by lazy { findViewById<View>(R.id.root) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ha)
        if (DeviceUtils.getModel()== "DUA-AL00"){
            // Both casts assume the views sit directly inside a FrameLayout; any other parent type
            // makes them throw ClassCastException.
            val layoutParams = iv_click.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin = DimenUtil.dp(392f)
            iv_click.layoutParams = layoutParams

            val layoutParams1 = lav_click.layoutParams as FrameLayout.LayoutParams
            layoutParams1.bottomMargin = DimenUtil.dp(140f)
            lav_click.layoutParams = layoutParams1
        }
        handler.postDelayed({
            finish()
        }, 5000)

        root.setOnClickListener { finish() }
    }

    var handler = Handler()


    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
    }
}
