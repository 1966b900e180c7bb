/*
 * Plays a battery-optimisation animation and then opens XIFinishActivity with "from_statu" 4,
 * either straight away or after a full-screen ad closes. initView skips the animation and hands
 * off at once when the stored "battery_time" is less than five minutes old. initData stores the
 * current time under that key and posts a "notifi" event. dispatchKeyEvent swallows the back key,
 * so the screen can only be left through the hand-off.
 */
package com.cytaria.clock.dingtone.ui.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.ad.luck.request.LuckAdRequester
import app.ad.view.AdCallback
import app.storage.kv.store.KvStore
import lib.statusbar.core.StatusBarHelper
import com.airbnb.lottie.LottieAnimationView
import com.talrevo.base.YSky
import com.talrevo.base.mode.YBean
import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.appx.MyxApplication
import com.cytaria.clock.dingtone.bean.MsgWrap
import com.cytaria.clock.dingtone.ui.base.BasActivity
import com.cytaria.clock.dingtone.uts.MmkvUtil
import com.umeng.analytics.MobclickAgent
import java.util.Date
import java.util.Random
import org.greenrobot.eventbus.EventBus

class XIBatteryOptActivity : BasActivity() {
    private val iv_battery_opt by lazy { findViewById<LottieAnimationView>(R.id.iv_battery_opt) }
    override fun setLayoutId(): Int {
        return R.layout.activity_xi_battery_opt
    }

    override fun initData() {
        KvStore.getInstance().putLong("battery_time", Date().time)
        EventBus.getDefault().post(MsgWrap.getInstance("notifi"))
    }
    
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Returning true for every back key event consumes it before default handling, so back
        // does nothing here.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this@XIBatteryOptActivity, "jlwf_battery")
        val instance = StatusBarHelper.with(this)
        instance.setLightStatusBar(false)
        instance.init()
        // Skip straight to the result screen when the last optimisation was less than five minutes ago.
        if (Date().time - KvStore.getInstance().getLong("battery_time") < 5 * 60 * 1000) {
            intent = Intent(this@XIBatteryOptActivity, XIFinishActivity::class.java)
            intent.putExtra("from_statu", 4)
            startActivity(intent)
            finish()
        } else {
            // nextInt(13) gives 0 to 12, so "jssize" is stored as a value from 1 to 13.
            MmkvUtil.set("jssize",Random().nextInt(13)+1);
            // The listener runs the hand-off when the single animation run ends.
            iv_battery_opt.addAnimatorListener(AnimEndListener(iv_battery_opt))
            iv_battery_opt.playAnimation()
        }
    }

    override fun onBackPressed() {
        if (iv_battery_opt == null) {
            if (!iv_battery_opt.isAnimating) {
                super.onBackPressed()
            }
        }
    }

    private inner class AnimEndListener(ivBatteryOpt: LottieAnimationView) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // The animation is cancelled before the ad request or the hand-off starts.
            iv_battery_opt.cancelAnimation()
            // When both YSky checks pass, the hand-off waits until the ad's onClose; otherwise it
            // runs right away.
            if (YSky.getYIsShow() && YSky.isYTagApp()){
                var yPositionDetailBean : YBean = YSky.getYPositionDetailBean(YSky.decode(""))
                LuckAdRequester.Builder(this@XIBatteryOptActivity, yPositionDetailBean).apply {
                    setFullScreen(true)
                    setCallback(object : AdCallback {
                        override fun onSuccess() {
                            (this@XIBatteryOptActivity.applicationContext as MyxApplication).onAdSuccess()
                        }

                        override fun onClose() {
                            intent = Intent(this@XIBatteryOptActivity, XIFinishActivity::class.java)
                            intent.putExtra("from_statu", 4)
                            startActivity(intent)
                            finish()
                        }

                    })
                }.build().retry()
            }else{
                intent = Intent(this@XIBatteryOptActivity, XIFinishActivity::class.java)
                intent.putExtra("from_statu", 4)
                startActivity(intent)
                finish()
            }

        }
    }
}
