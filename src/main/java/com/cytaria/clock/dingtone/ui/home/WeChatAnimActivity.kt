/*
 * Runs a cleaning screen that counts a junk size down to zero, plays a finish animation, then goes
 * to XIFinishActivity, either straight away or after a full-screen ad closes. initView starts a
 * 2000 ms countdown and the looping clean animation, and posts finishTask for 2200 ms later.
 * finishTask sets both flags and calls nextStep, which swaps to the finish views. A listener that
 * nextStep adds to lottie_finish does the hand-off when that animation ends. Handler callbacks are
 * cleared in onDestroy, so the switch cannot fire after the screen is destroyed.
 */
package com.cytaria.clock.dingtone.ui.home

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.view.ViewCompat
import app.ad.luck.request.LuckAdRequester
import app.ad.view.AdCallback
import app.bridedex.StorageUtils
import lib.statusbar.core.StatusBarHelper
import com.talrevo.base.YSky
import com.talrevo.base.mode.YBean
import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.appx.MyxApplication
import com.cytaria.clock.dingtone.bean.MsgWrap
import com.cytaria.clock.dingtone.ui.base.BasActivity
import com.cytaria.clock.dingtone.uts.MmkvUtil
import java.text.DecimalFormat
import java.util.Date
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import org.greenrobot.eventbus.EventBus

class WeChatAnimActivity : BasActivity() {
    private val lottie_clean by lazy { findViewById<LottieAnimationView>(R.id.lottie_clean) }
    private val lottie_finish by lazy { findViewById<LottieAnimationView>(R.id.lottie_finish) }
    private val tv_rubbish by lazy { findViewById<TextView>(R.id.tv_rubbish) }
    private val tv_rubbish_detail by lazy { findViewById<TextView>(R.id.tv_rubbish_detail) }
    private val tv_all_clean by lazy { findViewById<TextView>(R.id.tv_all_clean) }
    private val tv_all_clean_desc by lazy { findViewById<TextView>(R.id.tv_all_clean_desc) }
    private  val uiHandler = Handler(Looper.getMainLooper())
    /**
     * nextStep goes ahead only when both flags are true, and in this class only TimerDoneRunnable
     * sets them, both at once.
     */
    private var delayDone = false

    private var animDone = false
    private val finishTask: Runnable = TimerDoneRunnable()

    /**
     * Shows the looping clean animation from its first frame and hides the finish animation, which
     * nextStep later shows in its place.
     */
    @SuppressLint("WrongConstant")
    private fun resetLottieViews() {
        lottie_clean.visibility = View.VISIBLE
        lottie_finish.visibility = View.INVISIBLE
        lottie_clean.progress = 0F
        lottie_clean.playAnimation()
    }

    // Marks both steps as done once the delay has passed and moves on to the finish screen.
    private inner class TimerDoneRunnable : Runnable {
        override fun run() {
            animDone = true
            delayDone = true
            nextStep()
        }
    }
    @SuppressLint("WrongConstant")
    private fun nextStep() {
        // Both flags must be set; while either is false, the call does nothing.
        if (animDone && delayDone) {
            tv_all_clean_desc.visibility = View.INVISIBLE
            tv_all_clean.visibility = View.INVISIBLE
            lottie_clean.visibility = View.INVISIBLE
            lottie_finish.visibility = View.VISIBLE
            tv_rubbish.visibility = View.INVISIBLE
            tv_rubbish_detail.visibility = View.INVISIBLE
            lottie_finish.progress = 0f
            lottie_finish.playAnimation()
            // Scale starts at 0 so the 300 ms accelerating animation grows the label to full size.
            tv_all_clean.scaleX = 0f
            tv_all_clean.scaleY = 0f
            ViewCompat.animate(tv_all_clean).scaleX(1f).scaleY(1f).setDuration(300)
                .setInterpolator(AccelerateInterpolator()).start()


            // The label text is the stored "wsz" size formatted by StorageUtils and put into an
            // HTML string resource.
            tv_all_clean.text = Html.fromHtml(this.getString( R.string.clean_jsfghz,StorageUtils.formatSize
                (MmkvUtil.getLong("wsz"))))
            // With a stored size of 0 or less the label stays invisible, though its scale
            // animation still runs.
            if (MmkvUtil.getLong("wsz")>0){
                tv_all_clean.visibility = View.VISIBLE
            }
            // This is a second listener on lottie_finish, so the one added in initView also runs
            // when the animation ends.
            lottie_finish.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {

                    // When both YSky checks pass, the hand-off waits until the full-screen ad
                    // closes; otherwise it happens right away.
                    if (YSky.getYIsShow() && YSky.isYTagApp()){
                        var yPositionDetailBean : YBean = YSky.getYPositionDetailBean(YSky.decode(""))
                        LuckAdRequester.Builder(this@WeChatAnimActivity, yPositionDetailBean).apply {
                            setFullScreen(true)
                            setCallback(object : AdCallback {
                                // A successful ad is reported to the application object, which
                                // this cast requires to be MyxApplication.
                                override fun onSuccess() {
                                    (this@WeChatAnimActivity.applicationContext as MyxApplication).onAdSuccess()
                                }

                                override fun onClose() {
                                    // Both hand-off paths store "we_c" as true before opening
                                    // XIFinishActivity with "from_statu" 7.
                                    MmkvUtil.set("we_c",true)
                                    intent = Intent(this@WeChatAnimActivity, XIFinishActivity::class.java)
                                    intent.putExtra("from_statu", 7)
                                    startActivity(intent)
                                    finish()
                                }

                            })
                        }.build().retry()
                    }else{
                        MmkvUtil.set("we_c",true)
                        var intent  = Intent(this@WeChatAnimActivity, XIFinishActivity::class.java)
                        intent.putExtra("from_statu", 7)
                        startActivity(intent)
                        finish()
                    }


                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
    }

    override fun initData() {
        // Records the current time in milliseconds under "wt" and posts an "f" message on the
        // default EventBus.
        MmkvUtil.set("wt", Date().time)
        EventBus.getDefault().post(MsgWrap.getInstance("f"))
    }

    override fun initView(savedInstanceState: Bundle?) {
        val instance = StatusBarHelper.with(this)
        instance.setLightStatusBar(false)
        instance.init()
        // The size comes from the "ws" extra in bytes, and defaults to 0 when it is missing.
        val size = intent.getLongExtra("ws", 0)

        // 100 repeats keep the clean animation looping past the 2200 ms wait, until nextStep hides
        // it.
        lottie_clean.repeatCount = 100
        lottie_finish.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // The finish animation is hidden when it ends, unless the activity is already
                // finishing.
                if (!isFinishing) {
                    lottie_finish.visibility = View.INVISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        tv_rubbish_detail.visibility = View.INVISIBLE
        val format = DecimalFormat("#0.00")
        // The label shows size minus the animated value, so it counts down; for 5242880 bytes it
        // starts at 5.00MB and ends at 0.00MB.
        val cleanAnimator = ValueAnimator.ofFloat(0f, size.toFloat()).apply {
            this.duration = 2000
            this.addUpdateListener { valueAnimator ->
                val cleanedJunkSize =
                    (size - (valueAnimator.animatedValue as Float)).toFloat()

                // Bytes are divided by 1048576, shown with two decimals and "MB", and any minus
                // sign is removed.
                val formatSize = format.format(cleanedJunkSize / (1024 * 1024)).let {
                  it.toString() + "MB"
                }.replace("-","")
                tv_rubbish.text = formatSize
            }
        }
        cleanAnimator.start()
        // 2200 ms is later than the 2000 ms countdown, so the label reaches 0.00MB before the
        // finish screen appears.
        uiHandler.postDelayed(finishTask,2200)

        resetLottieViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing every pending message stops finishTask from running nextStep on a destroyed
        // activity.
        uiHandler.removeCallbacksAndMessages(null)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_wechat_anim
    }
}
