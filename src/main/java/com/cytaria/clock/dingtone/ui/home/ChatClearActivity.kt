/*
 * Decides between two paths on open. If less than five minutes have passed since the time stored
 * under "wt", it clears "we_c" and jumps straight to XIFinishActivity with "from_statu" 7.
 * Otherwise it runs a 3000 ms scan animation: a background image slides in, a counter climbs from
 * 0 to the "ws" byte total in megabytes, and five oval images spin through startAnimal. When the
 * counter ends, per-category totals from MmkvUtil are revealed and the same total is passed on to
 * WeChatAnimActivity. The header's left icon closes the screen at any time.
 */
package com.cytaria.clock.dingtone.ui.home

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.ui.base.BasActivity
import com.cytaria.clock.dingtone.uts.MmkvUtil
import com.cytaria.clock.dingtone.uts.StatusBarUtil
import com.cytaria.clock.dingtone.view.CommonHeaderView

import java.text.DecimalFormat
import java.util.Date

import app.bridedex.StorageUtils

class ChatClearActivity : BasActivity() {
    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_wechat_size
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setMargin(this, findViewById(R.id.we_head))
        // 5 * 60 * 1000 is 300,000 ms, so if "wt" holds a time 120,000 ms in the past, 120,000 <
        // 300,000 and the early-exit branch runs.
        if (Date().time - MmkvUtil.getLong("wt") < 5 * 60 * 1000) {
            MmkvUtil.set("we_c", false)
            // This assigns the activity's own intent property rather than a local, but nothing
            // later in initView reads it.
            intent = Intent(this, XIFinishActivity::class.java)
            intent.putExtra("from_statu", 7)
            startActivity(intent)
            finish()
        } else {
            // Offsets are fractions of the image's own size: x goes from -1 (one full width to the
            // left) to 0, so the image slides in from the left, and fillAfter keeps it at its
            // final position.
            var translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                -1f,//x轴的开始位置
                Animation.RELATIVE_TO_SELF,
                0f,//x轴的结束位置
                Animation.RELATIVE_TO_SELF,
                0f,//y轴的开始位置
                Animation.RELATIVE_TO_SELF,
                0f//y轴的结束位置
            )
            translateAnimation.duration = 3000
            translateAnimation.fillAfter = true
            findViewById<ImageView>(R.id.iv_yy_bg).startAnimation(translateAnimation)
            // Defaults to 0 when the extra is missing, in which case the counter animates from 0
            // to 0 and shows 0.00.
            val totalCacheSize = intent.getLongExtra("ws", 0)
            val df = DecimalFormat("#0.00")
            val valueAni = ValueAnimator.ofFloat(0f, totalCacheSize.toFloat())
            valueAni.duration = 3000
            valueAni.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

                override fun onAnimationUpdate(animation: ValueAnimator) {
                    // Converts bytes to megabytes by dividing by 1,048,576. For example, an
                    // animated value of 5,242,880 gives 5.0, which "#0.00" formats as "5.00".
                    val fSize = animation.animatedValue as Float * 1.0f / (1024 * 1024)
                    val size: String = df.format(fSize)
                    // Any minus sign is stripped from the formatted text, so a negative value is
                    // shown without its sign.
                    findViewById<TextView>(R.id.tv_wc_size).text =
                        size.replace("-", "")
                }

            })

            // The counter's start and end drive the rest of the screen: start launches the
            // spinners, and end reveals the totals and moves on.
            valueAni.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Each call builds its own ObjectAnimator, so the five ovals spin
                    // independently and keep restarting until the activity is finishing.
                    startAnimal(findViewById(R.id.iv_oval))
                    startAnimal(findViewById(R.id.iv_oval_one))
                    startAnimal(findViewById(R.id.iv_oval_two))
                    startAnimal(findViewById(R.id.iv_oval_3))
                    startAnimal(findViewById(R.id.iv_oval_4))
                }

                // Shows the totals, then hands the same "ws" byte total to WeChatAnimActivity and
                // closes this screen; nothing is opened once the user has left with back.
                override fun onAnimationEnd(animation: Animator) {
                    if (isFinishing) return
                    findViewById<LinearLayout>(R.id.ll_total_cache).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_total_cache_one).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_total_cache_two).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_total_cache_3).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_total_cache_4).visibility = View.VISIBLE

                    // INVISIBLE rather than GONE keeps the ovals' layout space.
                    findViewById<ImageView>(R.id.iv_oval).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.iv_oval_one).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.iv_oval_two).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.iv_oval_3).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.iv_oval_4).visibility = View.INVISIBLE

                    findViewById<TextView>(R.id.tv_total_cache).text =
                        StorageUtils.formatSize(totalCacheSize)

                    // The four category totals come from the MmkvUtil keys "we", "to", "fi" and
                    // "ex", so they must be stored before the animation ends; only the overall
                    // total comes from the intent.
                    findViewById<TextView>(R.id.tv_cache).text = StorageUtils.formatSize(MmkvUtil.getLong("we"))
                    findViewById<TextView>(R.id.tv_cache_two).text = StorageUtils.formatSize(MmkvUtil.getLong("to"))
                    findViewById<TextView>(R.id.tv_cache_3).text = StorageUtils.formatSize(MmkvUtil.getLong("fi"))
                    findViewById<TextView>(R.id.tv_cache_4).text = StorageUtils.formatSize(MmkvUtil.getLong("ex"))

                    // This local intent shadows the activity's intent property. Calling finish()
                    // right after startActivity means that pressing back from WeChatAnimActivity
                    // does not return to this screen.
                    var intent = Intent(this@ChatClearActivity, WeChatAnimActivity::class.java)
                    intent.putExtra("ws", totalCacheSize)
                    startActivity(intent)
                    finish()

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            valueAni.start()
        }
        // The listener is set on both paths, including the early-exit path where finish() has
        // already been called.
        findViewById<CommonHeaderView>(R.id.we_head).iconClickListener =
            object : CommonHeaderView.OnIconClickListener {
                override fun onLeftIconClick(view: View) {
                    super.onLeftIconClick(view)
                    finish()
                }

                override fun onRightIconClick(view: View) {
                    super.onRightIconClick(view)
                }

            }
    }

    /**
     * Rotates the view from 0 to 360 degrees over 3000 ms with a linear interpolator, so the speed
     * is constant and each restart continues smoothly from the last. Every restart allocates a new
     * animator.
     */
    fun startAnimal(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        animator.apply {
            this.interpolator = LinearInterpolator()
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // restart the rotation so it keeps spinning while the screen is open
                override fun onAnimationEnd(animation: Animator) {
                    if (!isFinishing) startAnimal(view)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        animator.duration = 3000
        animator.start()
    }
}
