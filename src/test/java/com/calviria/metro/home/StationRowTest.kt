/*
 * Checks the nearby-station rows on the home screen: expanding a station's line grid, the arrival
 * estimates listed under the first station, and what a click on an estimate starts. firstRow waits
 * through settle until that station's estimate list reaches a given count. The count matters
 * because estimates arrive after the rows and grow again when lines are expanded. One test serves
 * its own JSON from a temporary file through BusApiServer, so it controls the bus data exactly.
 */
package com.calviria.metro.home

import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.LatLng
import com.calviria.metro.CityGeocoder
import com.calviria.metro.R
import com.calviria.metro.data.bean.NearbyBusBean
import com.calviria.metro.data.net.response.rtbus.CityList
import com.calviria.metro.module.amapbus.BusAmapFragment
import com.calviria.metro.module.home.HomeLocationedFragment
import com.calviria.metro.module.home.NearbyBusDetailAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.BusApiServer
import java.io.File
import java.util.ArrayDeque

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CityGeocoder::class], qualifiers = "h2000dp")
class StationRowTest : HomeScreen() {

    /** The first station row (三阳广场) once its estimates have come in. */
    fun firstRow(home: HomeLocationedFragment, estimates: Int): RecyclerView {
        val rows = home.binding.nearyStationBusRv
        // Waiting on the estimate count, and through settle on idle requests, keeps the list from
        // still changing while it is read.
        settle(home) { rows.childCount > 0 && beans(rows.getChildAt(0).findViewById(R.id.nearby_bus_collasp)).size == estimates }
        return rows.getChildAt(0).findViewById(R.id.nearby_bus_collasp)
    }

    /**
     * Returns empty while no NearbyBusDetailAdapter is attached yet, so waiting can poll before
     * binding.
     */
    fun beans(detail: RecyclerView) = (detail.adapter as? NearbyBusDetailAdapter)?.currentList.orEmpty()

    @Test
    fun expandShowsAllLinesThenFive() {
        val home = open()
        // The estimate list's parent is the station row that also holds the label and the line
        // grid.
        val row = firstRow(home, 8).parent as android.view.View
        val label = row.findViewById<TextView>(R.id.collasp_tv)
        val lines = { row.findViewById<RecyclerView>(R.id.collasp_bus_num).adapter!!.itemCount }
        label.performClick()
        // Expanding switches the label to the collapse text and shows all six lines of this
        // station instead of five.
        assertEquals(listOf(app.getString(R.string.str_shouqi), 6), listOf(label.text.toString(), lines()))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // 85路 gets a row for its direction with a bus, none for the one without.
        assertEquals(listOf("111"), beans(firstRow(home, 9)).mapNotNull { it.lineid }.filter { it > "110" })
        // Collapsing returns the label and the grid to five lines.
        label.performClick()
        assertEquals(listOf(app.getString(R.string.str_nearStation_open), 5), listOf(label.text.toString(), lines()))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The estimates fetched again move to the end of the list: each row still opens the line it shows.
        val detail = firstRow(home, 9)
        // All nine estimate rows must be laid out, or the loop below would skip some.
        assertEquals(9, detail.childCount)
        for (i in 0 until detail.childCount) {
            // The first two texts of a row are its station name and the start→end text.
            val shown = texts(detail.getChildAt(i)).take(2)
            detail.getChildAt(i).performClick()
            val bean = shadowOf(activity).nextStartedActivityForResult.intent.extras!!.getParcelable<NearbyBusBean>("intent_near_by_bus_bean")!!
            assertEquals(shown, listOf(bean.bus_staname, bean.staStar + "→" + bean.staEnd))
        }
    }

    @Test
    fun estimatesLeaveOutPassedBuses() {
        val beans = beans(firstRow(open(), 8))
        // lineid to the gaps to the nearest bus and the next; buses past 三阳广场 are left out.
        assertEquals(mapOf("101" to listOf(1, 0), "102" to listOf(2, 0), "103" to listOf(0, 0), "104" to listOf(1, 0),
            "105" to listOf(2, 0), "107" to listOf(1, 0), "109" to listOf(0, 0), "110" to listOf(1, 0)),
            beans.associate { it.lineid to listOf(it.currentDestStation, it.nextDestStation) })
        val first = beans.single { it.lineid == "101" }
        // currentDestTime is taken from the bean itself because it varies from run to run; every
        // other field is fixed.
        assertEquals(NearbyBusBean("101", "1路", "火车站", "清名桥", "三阳广场", first.currentDestTime, 0, 1, 0), first)
        // Each time lies between 2 and 6 times its stop gap; for example, a gap of 2 allows 4 to
        // 12, and a gap of 0 allows only 0.
        beans.forEach { assertTrue(it.currentDestTime in it.currentDestStation * 2..it.currentDestStation * 6) }
    }

    @Test
    fun nearestTwoBusesAndUnknownLine() {
        // One city has 9路 ending at 三阳广场 with buses in one direction only; a second city has 7路 at
        // the same station name.
        val data = File.createTempFile("busapi", ".json")
        data.writeText("""{"cities":[{"cityid":"1","city":"无锡","weather":{"reporttime":"2026-12-15 10:00:00"},
            "stations":{"三阳广场":[31.57,120.3],"A":[31.6,120.4],"B":[31.61,120.4],"C":[31.62,120.4]},
            "lines":[{"name":"9路","lineid":["1","2"],"stations":["A","B","C","三阳广场"],"buses":[{"a":1,"b":2,"c":3,"d":4},{}]}]},
            {"cityid":"2","city":"别处","weather":{},"stations":{"三阳广场":[31.57,120.3]},
            "lines":[{"name":"7路","lineid":["3","4"],"stations":["三阳广场"],"buses":[{},{}]}]}]}""")
        // Serves this file; the property then sends the home's requests to it.
        val other = BusApiServer.start(data.toPath())
        System.setProperty("metro.server", other.url())
        try {
            val home = open()
            val bean = beans(firstRow(home, 1)).single()
            // The nearest bus is 0 stops away and the next is 1, with a next time in the range for
            // one stop.
            assertEquals(listOf(0, 1), listOf(bean.currentDestStation, bean.nextDestStation))
            assertTrue(bean.nextDestTime in 2..6)
            // 7路 is not a line of 无锡: its station row gets no estimate.
            assertEquals(emptyList<NearbyBusBean>(), beans(home.binding.nearyStationBusRv.getChildAt(1).findViewById(R.id.nearby_bus_collasp)))
        } finally {
            // Restores the shared server, then stops this one and deletes its data file.
            System.setProperty("metro.server", server.url())
            other.stop()
            data.delete()
        }
    }

    @Test
    fun estimateRowOpensBusMap() {
        val home = open()
        val detail = firstRow(home, 8)
        detail.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val extras = started.intent.extras!!
        // The fragment's own request code, kept by its FragmentManager until the result returns.
        val launched = (FragmentManager::class.java.getDeclaredField("mLaunchedFragments").also { it.isAccessible = true }
            .get(home.parentFragmentManager) as ArrayDeque<*>).single()!!
        assertEquals(1101, launched.javaClass.getDeclaredField("mRequestCode").also { it.isAccessible = true }.get(launched))
        assertEquals(BusAmapFragment::class.java.name, extras.getString("intent_fragment_class"))
        assertEquals(beans(detail)[0], extras.getParcelable<NearbyBusBean>("intent_near_by_bus_bean"))
        assertEquals("无锡", extras.getParcelable<CityList>("intent_city_list_params")!!.city)
        assertEquals("三阳广场", extras.getString("intent_station_name"))
        // The home's own coordinate is passed on to the map screen.
        assertEquals(home.latLng, extras.getParcelable<LatLng>("intent_lu_xian_bus_lng"))
        // The whole estimate list is passed on, in the same order.
        assertEquals(beans(detail), extras.getParcelableArrayList<NearbyBusBean>("intent_luxian_nearby_buslist"))
    }
}
