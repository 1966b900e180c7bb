package desktop.launcher.core.clean.task

import android.app.Activity
import android.view.View

/**
 * Closes the popup it belongs to.
 */
class CloseClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
