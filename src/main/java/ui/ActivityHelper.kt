/*
 * Sets the soft input mode so the activity's window is resized while the keyboard is shown.
 */
package ui

import android.app.Activity
import android.view.WindowManager

object ActivityHelper {

    /** The keyboard opens over the screen without hiding the input. */
    @JvmStatic
    fun setup(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
