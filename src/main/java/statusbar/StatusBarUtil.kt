/*
 * Status bar helpers that each accept a null activity and then do nothing. setLightMode and
 * applyLightStatusBar are aliases of setStatusBarDarkMode.
 */
package statusbar

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtil {

    /** Dark icons on a light status bar. */
    @JvmStatic
    fun setStatusBarDarkMode(activity: Activity?) {
        // OR keeps any flags already set, such as those from setTranslucent, so the two can be
        // called in either order.
        activity?.window?.decorView?.let { it.systemUiVisibility = it.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR }
    }

    @JvmStatic
    fun setLightMode(activity: Activity?) = setStatusBarDarkMode(activity)

    @JvmStatic
    fun applyLightStatusBar(activity: Activity?) = setStatusBarDarkMode(activity)

    @JvmStatic
    fun setStatusBarColor(activity: Activity?) {
        activity?.window?.statusBarColor = Color.WHITE
    }

    /** Lets the content draw under the status bar. */
    @JvmStatic
    fun setTranslucent(activity: Activity?) {
        activity?.window?.decorView?.let {
            it.systemUiVisibility = it.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // The transparent colour replaces any colour set by setStatusBarColor, so whichever of the
        // two runs last decides the bar's colour.
        activity?.window?.statusBarColor = Color.TRANSPARENT
    }

    /** Keeps the content below the status bar. */
    @JvmStatic
    fun applyToolbarInset(activity: Activity?) {
        activity?.findViewById<View>(android.R.id.content)?.fitsSystemWindows = true
    }
}
