package desktop.launcher.core.clean.task

import android.app.Activity
import app.desktop.desktop.launcher.DesktopNavigator

/**
 * Runs when the clean animation is over: hands on to the screen of [btType] (started directly when
 * [btIndexType] is the "one" value) and closes the popup.
 */
class DelayedRunnable(private val activity: Activity, private val btType: Int, private val btIndexType: Int) : Runnable {
    override fun run() {
        DesktopNavigator.INSTANCE.launchWithIndex(activity, btType, btIndexType)
        activity.finish()
    }
}
