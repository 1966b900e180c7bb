/*
 * Shows a cooling animation and then opens the finish screen with the extra "from_statu" set to 2.
 * If the timestamp stored under "cooling_time" is less than five minutes old, the animation is
 * skipped and the finish screen opens at once. When the animation ends, a full-screen ad may be
 * shown first, and the screen then changes only once that ad is closed. Messages go out on the
 * event bus: "notifi" during data setup and "show" on every pause.
 */
package com.cytaria.clock.dingtone.ui.tool

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.ad.luck.request.LuckAdRequester
import app.ad.view.AdCallback
import com.talrevo.base.YSky
import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.appx.MyxApplication
import com.cytaria.clock.dingtone.bean.MsgWrap
import com.cytaria.clock.dingtone.ui.base.BasActivity
import com.cytaria.clock.dingtone.ui.home.XIFinishActivity
import com.umeng.analytics.MobclickAgent
import java.util.Date
import com.airbnb.lottie.LottieAnimationView
import org.greenrobot.eventbus.EventBus
import app.storage.kv.store.KvStore

class PhoneCoolingActivity : BasActivity() {
    /**
     * The view is looked up the first time it is used, so it must not be touched before the layout
     * is in place.
     */
    private val iv_cooling by lazy { findViewById<LottieAnimationView>(R.id.iv_cooling) }

    override fun setLayoutId(): Int {
        return R.layout.activity_cooling
    }


    /**
     * Returning true for the back key consumes it, so back presses do not reach normal key
     * handling on this screen.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun initData() {
        // Stores the current time in milliseconds under the same key that initView compares
        // against the five-minute window.
        KvStore.instance().put("cooling_time", Date().time)
        EventBus.getDefault().post(MsgWrap.getInstance("notifi"))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The analytics event is logged before the branch, so it is counted whether or not the
        // animation plays.
        MobclickAgent.onEvent(this, "jlwf_phonecooling")
        // Cooled within the last five minutes: go straight to the finish screen
        if (Date().time - KvStore.instance().get("cooling_time") < 1000 * 60 * 5) {
            // The window is 1000 * 60 * 5 = 300,000 ms, so a time stored 120,000 ms ago takes this
            // branch and one stored 301,000 ms ago plays the animation.
            intent = Intent(this@PhoneCoolingActivity, XIFinishActivity::class.java)
            intent.putExtra("from_statu", 2)
            startActivity(intent)
            finish()
        } else {
            iv_cooling.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                // Only the end of the animation triggers any action; the other callbacks are left
                // empty.
                override fun onAnimationEnd(animation: Animator?) {
                    // Both YSky checks must hold before an ad is requested; otherwise control
                    // falls through to the direct navigation below.
                    if (YSky.getYIsShow() && YSky.isYTagApp()) {
                        val ysdkBean = YSky.getYPositionDetailBean(YSky.decode(""))
                        val luckAdRequester = LuckAdRequester.Builder(this@PhoneCoolingActivity, ysdkBean).setFullScreen(true)
                            .setCallback(object : AdCallback {
                                override fun onSuccess() {
                                    (applicationContext as MyxApplication).onAdSuccess()
                                }

                                // On this path the screen changes only after the ad closes, and
                                // the animation is cancelled first.
                                override fun onClose() {
                                    with(iv_cooling){
                                        cancelAnimation()
                                    }
                                    intent = Intent(this@PhoneCoolingActivity, XIFinishActivity::class.java)
                                    intent.putExtra("from_statu", 2)
                                    startActivity(intent)
                                    finish()
                                }
                            })
                        val newLuckAdRequester = luckAdRequester.build()
                        newLuckAdRequester.retry()
                        // Returning here skips the direct navigation below, so onClose is the only
                        // way out on the ad path.
                        return
                    }
                    intent = Intent(this@PhoneCoolingActivity, XIFinishActivity::class.java)
                    intent.putExtra("from_statu", 2)
                    startActivity(intent)
                    finish()
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
            // The listener is attached before playback starts so that the end event is caught.
            iv_cooling.playAnimation()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (iv_cooling != null) {
            if (iv_cooling.isAnimating) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // "show" is posted on every pause, including when finish() takes the user away from this
        // screen.
        EventBus.getDefault().post(MsgWrap.getInstance("show"))
    }
}
