/*
 * Launches MainActivity with location granted and a simulated fix, then checks what its
 * HomeLocationedFragment shows: city, weather, nearby stations and the city list saved to the
 * database. HomeScreen is shared with StationRowTest. Its settle waits both for a condition and
 * for every child job of the home view model's scope, so assertions never race a running request.
 * Some tests point the "metro.server" system property at a second local HTTP server or at a closed
 * port to force failures. They restore server.url() in finally blocks so later tests reach the
 * usual server again.
 */
package com.calviria.metro.home

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.LocationManager
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ahzy.base.util.IntentStarter.Companion.EXTRA_FRAGMENT
import com.amap.api.maps.model.LatLng
import com.calviria.metro.AppTest
import com.calviria.metro.CityGeocoder
import com.calviria.metro.MainActivity
import com.calviria.metro.R
import com.calviria.metro.data.db.CityListDataBase
import com.calviria.metro.module.busline.BusLineFragment
import com.calviria.metro.module.city.CityListFragment
import com.calviria.metro.module.home.HomeHeadTabFragment
import com.calviria.metro.module.home.HomeLocationedFragment
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import org.robolectric.shadows.ShadowToast.shownToastCount
import org.robolectric.shadows.ShadowToast.showedToast
import weatherresult.WeatherResult
import java.net.InetSocketAddress
import java.net.ServerSocket

/** Opens the launcher with a fix and hands back its home screen. */
abstract class HomeScreen : AppTest() {
    lateinit var activity: MainActivity

    /**
     * Permission and fix are set before the activity is built, so the very first location request
     * finds both.
     */
    fun open(lat: Double = 31.57, lng: Double = 120.3, city: String = "无锡"): HomeLocationedFragment {
        grantLocation()
        simulateFix(lat, lng, city)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails unless MainActivity holds exactly one fragment; with fine location
        // granted it is HomeLocationedFragment, while coarse only gives HomeHeadTabFragment.
        return activity.supportFragmentManager.fragments.single() as HomeLocationedFragment
    }

    /** Waits for the condition and for every request of the home view model to end. */
    fun settle(home: HomeLocationedFragment, ready: () -> Boolean) =
        waitUntil { ready() && home.viewModel.viewModelScope.coroutineContext.job.children.none() }

    /**
     * The header title holds the located or chosen city name.
     */
    fun title(home: HomeLocationedFragment) = home.binding.headerTitle.text.toString()
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CityGeocoder::class], qualifiers = "h2000dp")
class HomeTest : HomeScreen() {

    @Test
    fun fixShowsCityAndSavesCityList() {
        val home = open()
        // Waits for weather and stations and, through settle, for every request to end, so the
        // city list is written before the database is read.
        settle(home) { home.binding.tempetureTv.text.isNotEmpty() && home.viewModel.nearStations.value != null }
        assertTrue(showedToast("定位成功!"))
        assertEquals(listOf("无锡", "无锡"), listOf(title(home), home.binding.cityNameLeftTv.text.toString()))
        assertEquals(LatLng(31.57, 120.3), home.viewModel.currentLatLng)
        val saved = runBlocking { CityListDataBase.instance!!.cityDao().getAll() }
        // Locating also stores the city list in the database singleton.
        assertEquals(listOf("无锡", "苏州", "南京"), saved!!.map { it.city })
    }

    @Test
    fun stationRowsShowFiveLinesEach() {
        val home = open()
        val rows = home.binding.nearyStationBusRv
        waitUntil { rows.childCount > 0 }
        val stations = home.viewModel.nearStations.value!!
        assertEquals("无锡", home.currentCity!!.city)
        assertEquals("共5个站台", home.binding.nearbyBusNumTv.text.toString())
        // Five stations must give five laid-out rows.
        assertEquals(listOf(5, 5), listOf(stations.size, rows.childCount))
        for (i in stations.indices) {
            val grid = rows.getChildAt(i).findViewById<RecyclerView>(R.id.collasp_bus_num)
            // Each station's line grid has five columns and shows the first five of its lines.
            assertEquals(5, (grid.layoutManager as GridLayoutManager).spanCount)
            assertEquals(stations[i].buslist!!.take(5), (grid.adapter as ListAdapter<*, *>).currentList)
        }
    }

    @Test
    fun stationAndCityErrorsAreToasted() {
        // A latitude of 95 is out of range, and the server's error message must reach the user as
        // a toast.
        val home = open(95.0)
        waitUntil { showedToast("参数xylat超出范围") }
        // With the title cleared, an empty city list leads to the toast for an empty located city.
        home.binding.headerTitle.text = ""
        home.onCitiesLoaded(emptyList())
        assertTrue(showedToast("定位城市为空！"))
    }

    @Test
    fun cityListFailureIsToasted() {
        // The handler reads this var on every request, so reassigning it changes the next answer
        // without restarting the server.
        var answer = """{"error_code":"9","return_code":"服务暂停"}"""
        // Port 0 lets the system pick a free port, read back later from down.address.
        val down = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path answers 200 with the UTF-8 bytes of the current answer, and the length header
        // matches those bytes.
        down.createContext("/") { ex -> answer.toByteArray().let { ex.sendResponseHeaders(200, it.size.toLong()); ex.responseBody.use { o -> o.write(it) } } }
        down.start()
        // Set before open(), so the home's first requests already go to this server.
        System.setProperty("metro.server", "http://127.0.0.1:${down.address.port}")
        try {
            val home = open()
            waitUntil { showedToast("服务暂停") }
            // An error_code that is an array instead of a string must end in the generic city-list
            // error, not the server's message.
            answer = """{"error_code":[]}"""
            // A title click loads the city list again.
            home.binding.headerTitle.performClick()
            waitUntil { showedToast("不好意思,城市列表出错了") }
        } finally {
            // Restores the shared server address before stopping this one.
            System.setProperty("metro.server", server.url())
            down.stop(0)
        }
    }

    @Test
    fun weatherShownByKind() {
        val home = open()
        val b = home.binding
        waitUntil { b.tempetureTv.text.isNotEmpty() }
        // The report time is cut down to month, day, hours and minutes, followed by 更新.
        assertEquals(listOf("12-15 10:00更新", "多云", "12°C", "风向东北风3级", "湿度/65%"),
            listOf(b.currentCityTimeTv, b.weatherQingkuangTv, b.tempetureTv, b.fengxiangTv, b.siduTv).map { it.text.toString() })
        // Reads back which resource id each drawable was created from: the header background and
        // the weather icon.
        val shown = { listOf(b.headerWeatherBg.background, b.weatherIconQmui.drawable).map { shadowOf(it).createdFromResId } }
        // These are raw generated resource ids; any change to the app's resources can renumber
        // them.
        assertEquals(listOf(2131624003, 2131624002), shown())
        // 晴转多云 must give the same pair as the 多云 shown at start, while 多云晴转 gives another, so word
        // order matters.
        mapOf("雷阵雨" to listOf(2131623997, 2131623992), "阴" to listOf(2131624026, 2131624027),
            "小雪" to listOf(2131624023, 2131624024), "晴转多云" to listOf(2131624003, 2131624002),
            "多云晴转" to listOf(2131623958, 2131623959), "小雨" to listOf(2131623961, 2131623960),
            "晴" to listOf(2131623961, 2131623959)).forEach { (kind, ids) ->
            home.onWeatherResult(WeatherResult(null, WeatherResult.LiveResult("", kind, "", "", "", "", "2026-12-15 10:00:00")), 1000)
            // The kind is passed as the message, so a failure names the weather that broke.
            assertEquals(kind, ids, shown())
        }
        // A result with neither part present must toast that nothing was found.
        home.onWeatherResult(WeatherResult(null, null), 1000)
        assertTrue(showedToast("无法查询到结果"))
        // Binds then closes a socket to get a port with nothing listening, so the weather request
        // fails to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("metro.server", "http://127.0.0.1:$closedPort")
        try {
            val toasts = shownToastCount()
            home.queryWeather("无锡")
            waitUntil { shownToastCount() > toasts }
            // The failure toasts the same message and keeps 晴, the last weather shown by the loop.
            assertEquals(listOf("无法查询到结果", "晴"), listOf(getTextOfLatestToast(), b.weatherQingkuangTv.text.toString()))
        } finally {
            System.setProperty("metro.server", server.url())
        }
    }

    @Test
    fun refreshReloadsAndLocatesAgain() {
        val home = open()
        val b = home.binding
        settle(home) { home.viewModel.nearStations.value != null }
        // Exactly one view may carry the refresh text.
        val refresh = ArrayList<View>().also { b.root.findViewsWithText(it, "刷新", View.FIND_VIEWS_WITH_TEXT) }.single()
        assertEquals(View.VISIBLE, refresh.visibility)
        // Setting the coordinate directly shows that refresh queries stations at the view model's
        // current LatLng.
        home.viewModel.currentLatLng = LatLng(31.31, 120.62)
        refresh.performClick()
        waitUntil { home.viewModel.nearStations.value!![0].title == "察院场" }
        // A new fix followed by a title click must locate again and retitle the home.
        simulateFix(32.0415, 118.784, "南京")
        b.headerTitle.performClick()
        waitUntil { title(home) == "南京" }
        simulateFix(31.31, 120.62, "苏州")
        // Raw events at time 0 drag from y 10 to 600; the pull both toasts and locates again,
        // picking up the 苏州 fix.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f).forEach { (action, y) ->
            b.smoothRefresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50f, y, 0))
        }
        assertTrue(showedToast("更新附近公交内容.."))
        waitUntil { title(home) == "苏州" }
    }

    @Test
    fun newInstallAsksPermissionThenLocatesAndNoFixRetries() {
        // No permission is granted here, so the home starts on the error panel.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.fragments.single() as HomeLocationedFragment
        val b = home.binding
        // Success and error panel visibility, in that order.
        val panels = { listOf(b.locationSuccessLinear.visibility, b.locationErrorLinear.visibility) }
        waitUntil { panels() == listOf(View.GONE, View.VISIBLE) }
        simulateFix(31.31, 120.62, "苏州")
        b.bottomLocationActv.performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(ACCESS_FINE_LOCATION in asked.requestedPermissions)
        grantLocation()
        // IntArray(2) holds two zeros, and PERMISSION_GRANTED is 0, so both requested permissions
        // count as granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2))
        waitUntil { title(home) == "苏州" }
        assertEquals(listOf(View.VISIBLE, View.GONE), panels())
        // Clearing the last known GPS location leaves the next attempt without a fix, which must
        // bring back the error panel.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null)
        b.headerTitle.performClick()
        waitUntil { panels() == listOf(View.GONE, View.VISIBLE) }
        simulateFix(31.57, 120.3, "无锡")
        // The error text retries location.
        b.locationErrorTv.performClick()
        waitUntil { title(home) == "无锡" }
        assertEquals(listOf(View.VISIBLE, View.GONE), panels())
    }

    @Test
    fun cityMissingFromListKeepsRowsAndPicker() {
        // 无锡市 matches no city in the list.
        val home = open(city = "无锡市")
        val rows = home.binding.nearyStationBusRv
        settle(home) { rows.childCount > 0 }
        // With no match, the current city's id reads "null", yet the station rows still load.
        assertEquals(listOf("无锡市", "null"), listOf(title(home), home.currentCity!!.cityid))
        home.binding.changeCityTv.performClick()
        ArrayList<View>().also { home.binding.root.findViewsWithText(it, "搜索线路", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        // Both clicks must still start their screens for a result despite the unmatched city.
        val opened = List(2) { shadowOf(activity).nextStartedActivityForResult.intent.getStringExtra(EXTRA_FRAGMENT) }
        assertEquals(listOf(BusLineFragment::class.java.name, CityListFragment::class.java.name), opened)
    }

    @Test
    fun coarseOnlyShowsHeadTabWithCity() {
        // Coarse permission alone makes the launcher show HomeHeadTabFragment, which must still
        // show the city.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION)
        simulateFix(31.57, 120.3, "无锡")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = activity.supportFragmentManager.fragments.single() as HomeHeadTabFragment
        waitUntil { tab.binding.headerTitle.text.toString() == "无锡" }
    }
}
