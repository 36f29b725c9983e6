package app.device

import android.app.Activity
import android.view.WindowManager

/**
 * Window set-up shared by the full-screen activities that are not BaseActivity screens.
 */
object ActivityConfigurator {

    @JvmStatic
    fun configure(activity: Activity) {
        // Hides the status bar for this activity's window only.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
