/*
 * Writes a message to the Android debug log under the tag metro.
 */
package logging.util

import android.util.Log

object Logger {
    @JvmStatic
    fun log(message: String) {
        Log.d("metro", message)
    }
}
