/*
 * Runs after the speed test has finished. It records the finish time under net_time, which
 * XINetSpeedActivity reads to skip a repeat test. It then either shows a full-screen ad and opens
 * the result screen when the ad closes, or opens the result screen at once. Both paths pass
 * from_statu 6 and finish the test activity.
 */
package com.cytaria.clock.dingtone.ui.netspeed

import android.content.Intent
import com.talrevo.base.YSky
import com.cytaria.clock.dingtone.appx.MyxApplication
import com.cytaria.clock.dingtone.ui.home.XIFinishActivity
import java.util.Date
import app.ad.luck.request.LuckAdRequester
import app.ad.view.AdCallback
import app.storage.kv.store.KvStore as SharedPrefsHelper

class SpeedDelayRunnable(private val observer: SpeedObserver) : Runnable {

    override fun run() {
        val activity = observer.activity
        // If the activity is already closing, the runnable returns here, so no time is saved and
        // no screen is opened.
        if (activity.isFinishing) {
            return
        }
        val sharedPrefsHelper = SharedPrefsHelper.getInstance()
        sharedPrefsHelper.putLong("net_time", Date().time)
        // The ad path is taken only when both YSky checks pass; otherwise the else branch goes
        // straight to the result screen.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            val adBean = YSky.getYPositionDetailBean(YSky.decode(""))
            val builder = LuckAdRequester.Builder(activity, adBean)
            builder.setFullScreen(true)
            builder.setCallback(object : AdCallback {
                override fun onClose() {
                    // The result intent is also stored as the activity's own intent before it is
                    // started.
                    activity.intent = Intent(activity, XIFinishActivity::class.java)
                    activity.intent.putExtra("from_statu", 6)
                    activity.startActivity(activity.intent)
                    activity.finish()
                }

                override fun onSuccess() {
                    val context = activity.applicationContext
                    (context as MyxApplication).onAdSuccess()
                }
            })
            builder.build().retry()
        } else {
            val intent = Intent(activity, XIFinishActivity::class.java)
            intent.putExtra("from_statu", 6)
            activity.startActivity(intent)
            activity.finish()

        }
    }
}
