/*
 * Short toasts. Every overload and the Fragment extension end in show with a Context, and a null
 * context, as from a fragment not attached to an activity, shows nothing.
 */
package toast

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

object ToastUtils {

    @JvmStatic
    fun show(context: Context?, message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun show(fragment: Fragment, message: String) = show(fragment.context, message)

    @JvmStatic
    fun showToast(context: Context?, message: String) = show(context, message)

    @JvmStatic
    fun showFragmentToast(fragment: Fragment, message: String) = show(fragment.context, message)
}

fun Fragment.toastError(message: String) = ToastUtils.show(this, message)
