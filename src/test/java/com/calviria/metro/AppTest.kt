/*
 * Base class for Robolectric tests of the app. A class-wide set-up starts the test server once per
 * JVM and publishes its URL as a system property. Each test then grants permissions and fakes a
 * fix as needed, and waitUntil drives the main looper until the app's asynchronous work shows on
 * screen. After each test the activities are destroyed and shared singletons cleared, so no state
 * carries into the next test.
 */
package com.calviria.metro

import android.Manifest
import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.calviria.metro.data.db.CityListDataBase
import org.junit.After
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import server.BusApiServer
import java.util.Locale

/**
 * Shared set-up: the stand-in server (the app is pointed at it through metro.server), a simulated
 * location fix, and a wait that runs the main looper while the network answers.
 */
abstract class AppTest {

    val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun resetApp() {
        // Destroying the test's activities cancels their requests, so none lands in the next test.
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        // Every stage except DESTROYED is collected, so activities that were only created, paused
        // or stopped are destroyed too.
        Stage.values().filter { it != Stage.DESTROYED }.flatMap { monitor.getActivitiesInStage(it) }
            .forEach { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }
        // Koin's global context must be stopped before the next startKoin, which otherwise throws
        // because a context is already running.
        stopKoin()
        // Cleared along with the geocoder's city, so no test inherits the previous test's database
        // instance or city.
        CityListDataBase.instance = null
        CityGeocoder.city = null
    }

    fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun simulateFix(latitude: Double, longitude: Double, city: String?) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        }
        // Sets only the GPS provider's last known location. The city goes separately to the shadow
        // geocoder, so a test can give a fix with no city.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        CityGeocoder.city = city
    }

    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        // Polls for up to ten seconds. Each round runs all queued main-looper work, checks the
        // condition, then sleeps 20 ms so the server thread can answer.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    fun texts(view: View): List<String> = when {
        // An INVISIBLE or GONE view hides its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        // Empty texts are dropped, so blank labels never appear in the lists the tests compare.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        lateinit var server: BusApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // @BeforeClass runs for every test class, but the companion is shared by all of them.
            // The server therefore starts only on the first call, and its URL stays the same.
            if (!::server.isInitialized) {
                server = BusApiServer.start()
                System.setProperty("metro.server", server.url())
            }
        }
    }
}

/** Every Geocoder answers the city that the test set, as a device's geocoder would. */
@Implements(Geocoder::class)
class CityGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        city?.let { listOf(Address(Locale.CHINA).apply { locality = it }) } ?: emptyList()

    companion object {
        var city: String? = null
    }
}
