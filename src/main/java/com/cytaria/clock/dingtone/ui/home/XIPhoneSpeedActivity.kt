/*
 * Runs a phone-speed screen that ends by opening XIFinishActivity with from_statu set to 3. If the
 * speed_time stamp that initData stores in KvStore is under five minutes old when initView reads
 * it, the screen jumps ahead at once. Otherwise it plays a Lottie animation and spins two status
 * icons, and the end of the longer spin schedules the hand-off, possibly behind a full-screen ad
 * whose close triggers it. The back key is swallowed, and the handler's pending work is dropped in
 * onDestroy.
 */
package com.cytaria.clock.dingtone.ui.home

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.talrevo.base.YSky
import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.appx.MyxApplication
import com.cytaria.clock.dingtone.ui.base.BasActivity
import com.cytaria.clock.dingtone.uts.MmkvUtil
import com.umeng.analytics.MobclickAgent
import java.util.Date
import java.util.Random
import app.ad.view.AdCallback
import app.ad.luck.request.LuckAdRequester
import app.storage.kv.store.KvStore
import com.net.wifi.core.connect.WifiConnectService
import lib.statusbar.core.StatusBarHelper

/**
 * 优化手机速度
 * */
class XIPhoneSpeedActivity : BasActivity() {

    var handler = Handler()
    private val tv_wifi_name by lazy { findViewById<TextView>(R.id.tv_wifi_name) }
    private val lottie_wifi_opt by lazy { findViewById<LottieAnimationView>(R.id.lottie_wifi_opt) }
    private val iv_status_1 by lazy { findViewById<ImageView>(R.id.iv_status_1) }
    private val iv_status_2 by lazy { findViewById<ImageView>(R.id.iv_status_2) }

    /**
     * Builds a linear 600 ms full turn around the view's centre, followed by repeatCount extra
     * turns: 3 gives 4 turns (2400 ms) and 6 gives 7 turns (4200 ms). When it ends, the icon
     * becomes the green image, and the hand-off is queued 500 ms later only if isFinish is true.
     */
    private fun createSpinAnimation(repeatCount: Int, imageView: ImageView, isFinish: Boolean): Animation {


        val rotate =
            RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 600
        rotate.interpolator = LinearInterpolator()
        rotate.repeatCount = repeatCount
        rotate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                imageView.setImageResource(R.mipmap.bg_tog_green)
                if (isFinish) {
                    handler.postDelayed(object :Runnable{
                        override fun run() {

                            // When both YSky checks pass, a full-screen ad is requested and the
                            // move to XIFinishActivity waits for the ad's onClose; otherwise the
                            // hand-off happens right away.
                            if (YSky.getYIsShow() && YSky.isYTagApp()) {
                                if (!YSky.getYIsShow() || !YSky.isYTagApp()) {
                                    intent = Intent(this@XIPhoneSpeedActivity, XIFinishActivity::class.java)
                                    intent.putExtra("from_statu", 3)
                                    startActivity(intent)
                                    finish()
                                }

                                LuckAdRequester.Builder(
                                    this@XIPhoneSpeedActivity,
                                    YSky.getYPositionDetailBean(YSky.decode(""))
                                ).apply {
                                    setFullScreen(true)
                                    // In the ad branch the finish screen opens only after the ad
                                    // is dismissed, and isS is stored as false, matching the no-ad
                                    // branch.
                                    callback=object :AdCallback{
                                        override fun onClose() {
                                            intent = Intent(this@XIPhoneSpeedActivity, XIFinishActivity::class.java)
                                            intent.putExtra("from_statu", 3)
                                            MmkvUtil.set("isS",false)
                                            startActivity(intent)
                                            finish()
                                        }

                                        // The cast requires the application object to be a
                                        // MyxApplication.
                                        override fun onSuccess() {
                                            (applicationContext as MyxApplication).onAdSuccess()
                                        }

                                    }

                                }.build().retry()


                            } else {
                                intent = Intent(this@XIPhoneSpeedActivity, XIFinishActivity::class.java)
                                intent.putExtra("from_statu", 3)
                                MmkvUtil.set("isS",false)
                                startActivity(intent)
                                finish()
                            }

                        }
                    },500)

                }
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        return rotate
    }

    /**
     * Consuming every back-key event keeps the user here until the animation flow finishes the
     * activity itself.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) true else super.dispatchKeyEvent(event)
    }

    /**
     * Stores the current time in milliseconds, which initView compares against a five-minute
     * window.
     */
    override fun initData() {
        KvStore.getInstance().put("speed_time",Date().time)
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this,"jlwf_netspeed")

        StatusBarHelper.with(this).apply {
            setLightStatusBar(false)
            init()
        }

        val date = Date().time
        val lastDate = KvStore.getInstance().getLong("speed_time")

        // 1000*60*5 is 300000 ms; a stamp 120000 ms old falls inside it, so the animations are
        // skipped and isS is stored as true.
        if (date-lastDate<1000*60*5){
            intent = Intent(this, XIFinishActivity::class.java)
            intent.putExtra("from_statu", 3)
            MmkvUtil.set("isS",true)
            startActivity(intent)
            finish()
        }else{
            // nextInt(30) yields 0..29, so ljjssize is stored as a value from 20 to 49.
            MmkvUtil.set("ljjssize",Random().nextInt(30)+20)

            tv_wifi_name.text = WifiConnectService.getInstance().currentConnectionInfo.ssid
            // Every callback of this listener is empty, so it adds no behaviour to the Lottie
            // playback.
            lottie_wifi_opt.addAnimatorListener(EmptyAnimatorListener(System.currentTimeMillis()));
            lottie_wifi_opt.playAnimation();
            val rotate1 = createSpinAnimation(3, iv_status_1, false)
            iv_status_1.startAnimation(rotate1)

            // iv_status_2 turns seven times against iv_status_1's four, so it ends last and
            // carries isFinish true.
            val rotate2 = createSpinAnimation(6, iv_status_2, true)
            iv_status_2.startAnimation(rotate2)
        }

    }

    inner class EmptyAnimatorListener(time: Long) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    }

    override fun setLayoutId(): Int {
        return R.layout.activiy_wifi_speed
    }

    /**
     * Removing all callbacks cancels the 500 ms hand-off if the activity is destroyed before it
     * fires.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
    }

}
