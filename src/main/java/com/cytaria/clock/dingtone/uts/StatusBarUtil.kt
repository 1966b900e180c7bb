/*
 * Offsets title views by the system status bar height, through the margin, the padding, or both
 * the height and the padding, and turns on dark status-bar icons.
 */
package com.cytaria.clock.dingtone.uts

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup

/** Makes room for the status bar above a title view, and dark status-bar icons. */
object StatusBarUtil {

    fun getStatusBarHeight(context: Context): Int {
        // A missing resource gives id 0 and a height of 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun setMargin(activity: Activity?, view: View) {
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Adds to the current margin, so each call shifts the view down again.
        lp.topMargin += getStatusBarHeight(activity ?: view.context)
        view.layoutParams = lp
    }

    fun setPadding(activity: Activity, view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + getStatusBarHeight(activity), view.paddingRight, view.paddingBottom)
    }

    fun setPaddingSmart(activity: Activity, view: View) {
        val height = getStatusBarHeight(activity)
        val lp = view.layoutParams
        // Only a fixed height in positive pixels grows; MATCH_PARENT and WRAP_CONTENT are negative
        // and stay as they are. Example: a 144 px bar with a 72 px status bar gets a 216 px height
        // and 72 px more top padding.
        if (lp != null && lp.height > 0) {
            lp.height += height
            view.layoutParams = lp
        }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    fun darkMode(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = activity.window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
