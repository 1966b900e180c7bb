/*
 * Runs the speed test screen. If a test finished less than five minutes ago, it jumps straight to
 * the result screen. Otherwise it starts number animations, starts SpeedXViewModel and feeds its
 * live data to SpeedObserver, and it may load an ad into fl_container. SpeedObserver posts
 * SpeedDelayRunnable on this activity's handler, and onDestroy clears that handler, so the
 * runnable cannot fire after the screen is gone.
 */
package com.cytaria.clock.dingtone.ui.netspeed

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import com.talrevo.base.YSky
import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.ui.base.BasActivity
import com.cytaria.clock.dingtone.ui.home.XIFinishActivity
import com.cytaria.clock.dingtone.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent
import java.util.Date
import app.storage.kv.store.KvStore as SharedPrefsHelper
import app.ad.luck.request.LuckAdRequester
import core.netspeed.base.data.speed.viewmodel.SpeedXViewModel
import core.netspeed.base.data.speed.info.SpeedXInfo

class XINetSpeedActivity : BasActivity() {
    var mSpeedXViewModel: SpeedXViewModel? = null
    /**
     * Created in initView before the observer is attached, because SpeedObserver dereferences it
     * with !! on every update.
     */
    var mSpeedXInfo: SpeedXInfo? = null
    val handler = Handler()
    override fun setLayoutId(): Int {
        return R.layout.x_activity_speed
    }

    override fun initData() {


    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "jlwf_nettest")
        // net_time is written by SpeedDelayRunnable. For example, a time saved 3 minutes ago gives
        // 180000 ms, which is below the 300000 ms limit, so the test is skipped.
        var time = SharedPrefsHelper.getInstance().getLong("net_time")
        val date = Date()
        val current = date.time
        // A test run within the last five minutes goes straight to the result page
        if (current - time < (5 * 60 * 1000).toLong()) {
            startActivity(
                Intent(
                    this@XINetSpeedActivity,
                    XIFinishActivity::class.java
                ).putExtra("from_statu", 6)
            )
            finish()
            return
        }
        // These animations fill the labels until SpeedObserver writes measured values into them.
        findViewById<NumberAnimTextView>(R.id.tv_nds).animateText("10", "20")
        findViewById<NumberAnimTextView>(R.id.tv_nds).setDuration(2000)
        findViewById<NumberAnimTextView>(R.id.tv_up_speed).animateText("0.01", "5.00")
        findViewById<NumberAnimTextView>(R.id.tv_up_speed).setDuration(2000)
        findViewById<NumberAnimTextView>(R.id.tv_down_speed).animateText("100", "150")
        findViewById<NumberAnimTextView>(R.id.tv_down_speed).setDuration(2000)

        mSpeedXViewModel = ViewModelProviders.of(this)[SpeedXViewModel::class.java]
        mSpeedXViewModel!!.start()
        mSpeedXInfo = SpeedXInfo()

        // The observer is tied to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        mSpeedXViewModel!!.liveData.observe(this, SpeedObserver(this))

        if (YSky.getYIsShow()) {
            if (YSky.isYTagApp()) {
                val adBean = YSky.getYPositionDetailBean(YSky.decode(""))
                val builder = LuckAdRequester.Builder(this, adBean)
                builder.setContainer(findViewById<FrameLayout>(R.id.fl_container))
                builder.setFullScreen(false)
                builder.build().retry()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback, including a SpeedDelayRunnable posted less
        // than 500 ms earlier.
        handler.removeCallbacksAndMessages(null)
    }
}
