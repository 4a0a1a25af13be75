/*
 * Builds a location client from the application context when a context is given. With a null
 * context, client stays null and start does nothing.
 */
package location

import android.content.Context
import android.os.Looper
import com.amap.api.location.AMapLocationClient

/**
 * Owns one location client; results reach the listeners that the caller sets on client, on the
 * main looper.
 */
class LocationHelper(looper: Looper, context: Context?) {

    val client: AMapLocationClient? = context?.let { AMapLocationClient(it.applicationContext) }

    fun start() {
        client?.startLocation()
    }
}
