package com.calviria.metro.amapbus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ahzy.base.util.FragmentHostActivity
import com.amap.api.maps.model.LatLng
import com.calviria.metro.*
import com.calviria.metro.R
import com.calviria.metro.data.bean.NearbyBusBean
import com.calviria.metro.data.net.response.rtbus.*
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianBusRes
import com.calviria.metro.module.amapbus.BusAmapFragment
import com.calviria.metro.module.busline.BusLineFragment
import com.calviria.metro.module.home.HomeLocationedFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import org.robolectric.shadows.ShadowToast.showedToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CityGeocoder::class])
class BusAmapTest : AppTest() {
    private val fix = LatLng(31.57, 120.30)
    /**
     * The line search's activity, kept so the map's result can later be delivered back to it.
     */
    lateinit var caller: Activity

    /**
     * The fragment to host is named by the intent_fragment_class extra.
     */
    private fun host(intent: Intent) = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup()
    private fun BusAmapFragment.drawn() = apply { waitUntil { binding.busStationsRv.childCount > 0 } }
    /**
     * Returns the texts of the rows whose arrived-station icon is visible. For one marked station
     * this is a single name.
     */
    private fun BusAmapFragment.marked() = binding.busStationsRv.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }
        .filter { it.findViewById<View>(R.id.arrvied_station_iv).visibility == View.VISIBLE }.flatMap { texts(it) } }

    // The line search for 1路 in 无锡 at the fix; its first row (101, 火车站 → 清名桥) opens the map.
    private fun fromLineSearch(): Pair<BusLineFragment, Intent> {
        val search = host(Intent(app, FragmentHostActivity::class.java).putExtra("intent_fragment_class", BusLineFragment::class.java.name)
            .putExtra("intent_lu_xian_bus_params", CityList("1", "无锡")).putExtra("intent_lu_xian_bus_lng", fix)).get()
        caller = search
        val f = search.supportFragmentManager.fragments.single() as BusLineFragment
        f.binding.inputContentEt.setText("1路")
        f.binding.searchBusLineTv.performClick()
        waitUntil { f.binding.recyclerView.childCount > 0 }
        f.binding.recyclerView.getChildAt(0).performClick()
        // The map is not started here. The intent it would have been started with is returned for
        // the caller to host.
        return f to shadowOf(search).nextStartedActivityForResult.intent
    }

    /**
     * By default each call runs a fresh line search, so every map gets its own caller.
     */
    private fun map(intent: Intent = fromLineSearch().second) = host(intent).get().supportFragmentManager.fragments.single() as BusAmapFragment

    @Test
    fun viewModelReadsArgumentsAndQueriesLine() {
        val vm = map().drawn().viewModel
        // selectedLine stays null when the map is opened from the line search.
        assertEquals(listOf("101", "1", fix, null), listOf(vm.busLine?.lineid, vm.cityList?.cityid, vm.locationLatLng, vm.selectedLine))
        // City id 9 with no city name is expected to produce the error toast below, and no route
        // is drawn.
        val bad = map(Intent(app, FragmentHostActivity::class.java).putExtra("intent_fragment_class", BusAmapFragment::class.java.name)
            .putExtra("intent_city_list_params", CityList("9", null)).putExtra("intent_out_rt_bus", LuXianBusRes("101", "1路", null, null, null)))
        waitUntil { getTextOfLatestToast() == "未知的城市" }
        assertTrue(bad.binding.map.map.polylines.isEmpty())
    }

    @Test
    fun mapShowsRouteStationsAndBuses() {
        val f = map().drawn()
        val map = f.binding.map.map
        // The five stations of 1路 in route order; the polyline follows them exactly.
        val stations = listOf(LatLng(31.586, 120.303), LatLng(31.5745, 120.3032), LatLng(31.5712, 120.3008), LatLng(31.564, 120.3045), LatLng(31.5545, 120.308))
        assertEquals(stations, map.polylines.single().points)
        // Bus markers come first, then the station markers in route order.
        assertEquals(listOf("苏B10101", "苏B10102", "火车站", "崇安寺", "三阳广场", "南禅寺", "清名桥"), map.markers.map { it.title })
        // The first bus stands on the second station, matching a dis_stat of 2.
        assertEquals(stations[1], map.markers[0].position)
        // The bounds span all stations. The lowest latitude and the lowest longitude come from
        // different stations, and so do the highest pair.
        assertEquals(LatLng(31.5545, 120.3008), map.cameraBounds.southwest)
        assertEquals(LatLng(31.586, 120.308), map.cameraBounds.northeast)
        // A view made again draws on its own map.
        f.parentFragmentManager.beginTransaction().detach(f).commitNow()
        // Re-attaching builds a new view with a new map, which must be given the route again.
        f.parentFragmentManager.beginTransaction().attach(f).commitNow()
        assertEquals(stations, f.drawn().binding.map.map.polylines.single().points)
    }

    @Test
    fun lineSearchShowsCurrentStationAndEstimates() {
        val f = map().drawn()
        // 火车站 and 清名桥 are both 1.8 km away (whole km 1): the last such station is current.
        assertEquals("当前站点:清名桥", f.binding.busCurrentStation.text)
        assertEquals(listOf("清名桥"), f.marked())
        // Both buses of the line reach the line view.
        assertEquals(2, f.binding.busView.busesRes.size)
        // Buses at stations 4 and 2: gaps 1 and 3, at 2 to 6 minutes a station.
        assertEquals(listOf("1站", "3站"), listOf(f.binding.currentDestStationTv.text, f.binding.nextDestStationTv.text))
        // These are ranges, not exact values. One gap at 2 to 6 minutes per station gives 2..6,
        // and three gaps give 6..18.
        assertTrue(f.viewModel.currentDestTime.value!! in 2..6 && f.viewModel.nextDestTime.value!! in 6..18)
    }

    @Test
    fun nearbyRowOpensItsLineAtItsStation() {
        grantLocation()
        simulateFix(31.57, 120.30, "无锡")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val stations = (home.supportFragmentManager.fragments.single() as HomeLocationedFragment).binding.root.findViewById<RecyclerView>(R.id.recently_routines_head_log)
        waitUntil { stations.childCount > 0 }
        val rows = stations.getChildAt(0).findViewById<RecyclerView>(R.id.nearby_bus_collasp)
        // At least eight nearby rows must be bound before the first one is clicked.
        waitUntil { (rows.adapter?.itemCount ?: 0) >= 8 && rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        val intent = shadowOf(home).nextStartedActivityForResult.intent
        // The bean carried to the map supplies the expected station gap, time and line name.
        val bean = intent.getParcelableExtra<NearbyBusBean>("intent_near_by_bus_bean")!!
        val f = map(intent).drawn()
        // The same fix gave 清名桥 from the line search, but here 三阳广场 is marked, so the row that
        // opened the map decides the station.
        assertEquals(listOf("三阳广场"), f.marked())
        assertEquals(fix, f.viewModel.locationLatLng)
        assertEquals("约${bean.currentDestTime}分钟", f.binding.currentDestTimeTv.text)
        assertEquals("${bean.currentDestStation}站", f.binding.currentDestStationTv.text)
        assertEquals(bean.bus_staname, f.binding.busLineNameTv.text)
    }

    @Test
    fun lifecycleReachesMapAndLineGoesBack() {
        val (search, intent) = fromLineSearch()
        val ctrl = host(intent)
        val mapView = (ctrl.get().supportFragmentManager.fragments.single() as BusAmapFragment).drawn().binding.map
        // Drives the host through the rest of its life while the map view records the calls it
        // receives.
        ctrl.pause().saveInstanceState(Bundle()).stop().destroy()
        assertEquals(listOf("onCreate", "onResume", "onPause", "onSaveInstanceState", "onDestroy"), mapView.lifecycleCalls)
        // Leaving the map sets RESULT_OK. Handed to the search activity, that result is expected
        // to put the viewed line at the top of its list.
        assertEquals(Activity.RESULT_OK, shadowOf(ctrl.get()).resultCode)
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, shadowOf(ctrl.get()).resultIntent)
        waitUntil { search.binding.searchBusLineRv.childCount > 0 }
        assertEquals(listOf("1路", "火车站 → 清名桥"), texts(search.binding.searchBusLineRv).take(2))
    }

    /**
     * Each character becomes a station name, with '_' giving an empty name. B, C and '_' sit at
     * the fix (longitude first); the rest sit at longitude 121.0, about 66 km east. Null buses
     * give a null bus list.
     */
    private fun rt(names: String, buses: List<Int>?) = RtBus("0", "ok", RtBus.ReturlList(RtBus.LineInfo("1", null, "1路", null, null),
        names.map { StationsRes(if (it == '_') "" else "$it", if (it in "BC_") "120.30;31.57" else "121.0;31.57") }, buses?.map { BusesRes("苏B", it) }))

    @Test
    fun stationMatchAndBusRules() {
        val f = map().drawn()
        // Each call feeds a synthetic response straight to the fragment and waits for the redraw.
        fun show(names: String, vararg buses: Int) = f.showBusInfo(rt(names, buses.toList())).let { f.drawn() }
        fun gaps() = listOf(f.binding.currentDestStationTv.text, f.binding.nextDestStationTv.text, f.binding.nextDestTimeTv.text)
        // B and C lie at the position, A, D, E 66 km off; bus 5 has passed C; 3 and 2 are the two nearest.
        show("ABCDE", 1, 5, 2, 3)
        assertEquals("当前站点:C", f.binding.busCurrentStation.text)
        assertEquals(listOf("C"), f.marked())
        // C is station 3. Bus 3 is there, a gap of 0, and bus 2 is one station short, a gap of 1.
        assertEquals(listOf("0站", "1站"), gaps().take(2))
        show("AB_DE", 2)
        // Station 3 lies at the fix but has an empty name, and the text falls back to 未定位到. With a
        // single bus, the second estimate reads 0 stations and 0 minutes.
        assertEquals("当前站点:未定位到", f.binding.busCurrentStation.text)
        assertEquals(listOf("1站", "0站", "约0分钟"), gaps())
        show("ABCDE", 4)
        // Bus 4 is past C, station 3, and no bus is before it.
        assertEquals("车辆已过站!", getTextOfLatestToast())
        show("ABCDE")
        // An empty bus list is reported and also clears the line view's buses.
        assertEquals("查询不到车辆信息", getTextOfLatestToast())
        assertNull(f.binding.busView.busesRes)
        // Stations are still marked on a line with no bus, and each call redraws rather than adds.
        assertEquals(5, f.binding.map.map.markers.size)
        assertEquals(1, f.binding.map.map.polylines.size)
        // A response with no stations gets its own message, separate from the one for no buses.
        f.showBusInfo(rt("", listOf(1)))
        assertTrue(showedToast("查询不到车站信息"))
    }
}
