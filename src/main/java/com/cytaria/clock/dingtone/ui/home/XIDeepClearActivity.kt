/*
 * Runs a timed deep-clean screen that counts a junk size down to zero, shows a result, then hands
 * off to XIFinishActivity. initView either skips straight to the finish screen, when the stored
 * scan time is under five minutes old, or starts the counter, the looping clean animation and a
 * 2200 ms timer. The timer's runnable sets both flags and calls showFinishState, which swaps to
 * the finish animation and calls showAllCleanResult. That method fills in the result text, adds
 * junkSize to a stored running total, and when the finish animation ends either requests a
 * full-screen ad or opens XIFinishActivity.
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
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.airbnb.lottie.LottieAnimationView
import com.talrevo.base.YSky
import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.appx.MyxApplication
import com.cytaria.clock.dingtone.bean.MsgWrap
import com.cytaria.clock.dingtone.ui.base.BasActivity
import com.cytaria.clock.dingtone.uts.MmkvUtil
import com.umeng.analytics.MobclickAgent

import java.text.DecimalFormat
import java.util.Date
import java.util.Random

import org.greenrobot.eventbus.EventBus

import app.ad.view.AdCallback
import app.ad.luck.request.LuckAdRequester
import app.bridedex.StorageUtils
import lib.statusbar.core.StatusBarHelper

class XIDeepClearActivity : BasActivity() {

    /**
     * Byte count from the "size" extra, 0 when absent. It drives the counter, the result texts and
     * the stored running total.
     */
    var junkSize = 0L
    /**
     * showFinishState acts only when this flag and cleanDone are both true. The runnable sets both
     * together.
     */
    private var timerElapsed = false
    private var cleanDone = false
    /**
     * Main-looper handler, so the delayed runnable touches views on the UI thread. onDestroy
     * clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val finishRunnable = DelayedFinishRunnable()

    override fun setLayoutId(): Int = R.layout.activity_deep_clear

    override fun initView(bundle: Bundle?) {
        MobclickAgent.onEvent(this, "jlwf_deepclear")
        val statusBarHelper = StatusBarHelper.with(this)
        statusBarHelper.setLightStatusBar(false)
        statusBarHelper.init()
        junkSize = intent.getLongExtra("size", 0)

        // initData stores the current time under this key, and this check compares against it.
        val scanTime = MmkvUtil.getLong("deepscan_time")
        // Scanned within the last five minutes: go straight to the finish screen
        if (Date().time - scanTime < 5 * 60 * 1000) {
            // The skip path stores false for deep_c, as the no-ad path below does. Only closing an
            // ad stores true.
            MmkvUtil.set("deep_c", false)
            startActivity(Intent(this, XIFinishActivity::class.java).apply {
                putExtra("from_statu", 1)
            })
            finish()
        } else {
            // Loops the clean animation so it keeps playing until showFinishState hides it.
            findViewById<LottieAnimationView>(R.id.lottie_clean).repeatCount = 100
            // First of two end listeners on lottie_finish. It hides the view once the animation
            // finishes, unless the activity is already finishing.
            findViewById<LottieAnimationView>(R.id.lottie_finish).addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    if (!isFinishing) findViewById<LottieAnimationView>(R.id.lottie_finish).visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {}

            })
            findViewById<TextView>(R.id.tv_rubbish_detail).visibility = View.INVISIBLE
            val decimalFormat = DecimalFormat("#0.00")
            // With a single value, the animator runs from 0 up to junkSize over 2000 ms.
            val valueAnimator = ValueAnimator.ofFloat(junkSize.toFloat())
            valueAnimator.duration = 2000
            valueAnimator.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                // Converts the remaining bytes to MB, so the label counts down. For junkSize
                // 10485760 at value 5242880 this gives 5.00, and the final frame gives 0.00.
                val mb = (junkSize - value) / (1024 * 1024)
                val s = decimalFormat.format(mb)
                // Removing "-" keeps the label free of a minus sign if the float difference dips
                // below zero.
                findViewById<TextView>(R.id.tv_rubbish).text = (s + "MB").replace("-", "")
            }
            valueAnimator.start()
            // Fires 200 ms after the 2000 ms counter ends, so the finish state follows a completed
            // count.
            handler.postDelayed(finishRunnable, 2200)
            resetCleanAnimation()
        }
    }

    override fun initData() {
        // Posts a MsgWrap tagged "d" to EventBus subscribers, then records now as the last
        // deep-scan time.
        EventBus.getDefault().post(MsgWrap.getInstance("d"))
        MmkvUtil.set("deepscan_time", Date().time)
    }

    /**
     * Swallows every Back key event, so the user cannot leave mid-clean. All other keys go to the
     * default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Shows the clean animation from frame 0 and hides the finish animation.
     */
    @SuppressLint("WrongConstant")
    private fun resetCleanAnimation() {
        findViewById<LottieAnimationView>(R.id.lottie_clean).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottie_finish).visibility = View.INVISIBLE
        findViewById<LottieAnimationView>(R.id.lottie_clean).progress = 0f
        findViewById<LottieAnimationView>(R.id.lottie_clean).playAnimation()
    }

    @SuppressLint("WrongConstant")
    private fun showFinishState() {
        // Runs the swap only once both flags are set.
        if (timerElapsed && cleanDone) {
            findViewById<TextView>(R.id.tv_all_clean_desc).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_all_clean).visibility = View.INVISIBLE
            findViewById<LottieAnimationView>(R.id.lottie_clean).visibility = View.INVISIBLE
            findViewById<LottieAnimationView>(R.id.lottie_finish).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_rubbish).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_rubbish_detail).visibility = View.INVISIBLE
            findViewById<LottieAnimationView>(R.id.lottie_finish).progress = 0f
            findViewById<LottieAnimationView>(R.id.lottie_finish).playAnimation()
            showAllCleanResult()
        }
    }

    /**
     * Animates the result texts in, updates the stored total, and attaches the navigation that
     * follows the finish animation.
     */
    @SuppressLint("WrongConstant")
    private fun showAllCleanResult() {
        // Shrinks both result texts to zero scale so the 300 ms animations grow them in.
        findViewById<TextView>(R.id.tv_all_clean).scaleX = 0f
        findViewById<TextView>(R.id.tv_all_clean).scaleY = 0f
        findViewById<TextView>(R.id.tv_all_clean_desc).scaleX = 0f
        findViewById<TextView>(R.id.tv_all_clean_desc).scaleY = 0f
        ViewCompat.animate(findViewById<TextView>(R.id.tv_all_clean)).scaleX(1f).scaleY(1f)
            .setDuration(300)
            .setInterpolator(AccelerateInterpolator()).start()
        ViewCompat.animate(findViewById<TextView>(R.id.tv_all_clean_desc)).scaleX(1f).scaleY(1f)
            .setDuration(300)
            .setInterpolator(AccelerateInterpolator()).start()

        val string =
            getString(R.string.deep_clean_size, StorageUtils.formatSize(junkSize))
        findViewById<TextView>(R.id.tv_all_clean).text = Html.fromHtml(string)
        // Running total of deep-cleaned bytes, 0 when unset. For example, a previous 200 MB plus a
        // junkSize of 50 MB shows and stores 250 MB.
        val allCleanSize = MmkvUtil.getLong("key_all_clean_size", 0)
        val cleanSize = StorageUtils.formatSize(junkSize + allCleanSize)
        // The percentage is 50 plus a random 0 to 29, so it falls between 50% and 79%.
        findViewById<TextView>(R.id.tv_all_clean_desc).text = getString(
            R.string.deep_clean_percent,
            (50 + Random().nextInt(30)).toString() + "%",
            cleanSize
        )
        MmkvUtil.set("key_all_clean_size", junkSize + allCleanSize)
        // showFinishState hid both texts. Each reappears only when its value is positive, so a
        // zero junkSize leaves the headline hidden.
        if (junkSize > 0) {
            findViewById<TextView>(R.id.tv_all_clean).visibility = View.VISIBLE
        }
        if (allCleanSize + junkSize > 0) {
            findViewById<TextView>(R.id.tv_all_clean_desc).visibility = View.VISIBLE
        }
        // Second end listener on lottie_finish, added after playAnimation has started. It decides
        // where the user goes when the finish animation ends.
        findViewById<LottieAnimationView>(R.id.lottie_finish).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {

                // The ad branch runs only when both YSky checks pass. Otherwise the finish screen
                // opens directly.
                if (YSky.getYIsShow() && YSky.isYTagApp()) {
                    val builder = LuckAdRequester.Builder(
                        this@XIDeepClearActivity,
                        YSky.getYPositionDetailBean(YSky.decode(""))
                    )
                    builder.setFullScreen(true);
                    builder.setCallback(object : AdCallback {
                        override fun onSuccess() {
                            (applicationContext as MyxApplication).onAdSuccess()
                        }

                        // On close, this saves the formatted size under "dc-size" and sets deep_c
                        // to true. It then replaces this activity's intent, starts the finish
                        // screen and finishes.
                        override fun onClose() {
                            MmkvUtil.set(
                                "dc-size", StorageUtils.formatSize(
                                    junkSize
                                )
                            )

                            MmkvUtil.set("deep_c", true)

                            intent = Intent(this@XIDeepClearActivity, XIFinishActivity::class.java)
                            intent.putExtra("from_statu", 1)
                            startActivity(intent)
                            finish()
                        }
                    })
                    // On this branch, navigation happens only in onClose.
                    builder.build().retry()

                } else {
                    MmkvUtil.set("deep_c", false)

                    startActivity(Intent(this@XIDeepClearActivity, XIFinishActivity::class.java).apply {
                        putExtra("from_statu", 1)
                    })
                    finish()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {}

        })


    }

    /**
     * Runs after the 2200 ms delay, marks both the timer and the clean as done, and triggers the
     * finish display.
     */
    inner class DelayedFinishRunnable : Runnable {

        override fun run() {
            timerElapsed = true
            cleanDone = true
            showFinishState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending runnable so it cannot touch views after destruction, for example when
        // the skip path finishes early.
        handler.removeCallbacksAndMessages(null)
    }
}
