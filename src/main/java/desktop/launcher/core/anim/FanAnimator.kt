package desktop.launcher.core.anim

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

object FanAnimator {
    /**
     * Spins the view clockwise, one turn every 500 ms, for [duration] ms.
     */
    @JvmStatic
    fun rotate(view: ImageView, duration: Int) {
        val turns = duration / 500f
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f * turns)
        animator.duration = duration.toLong()
        animator.interpolator = LinearInterpolator()
        animator.start()
    }
}
