/*
 * Tests the line search screen reached from the home screen's 搜索线路 entry, using helpers from
 * FromHomeTest to set a city, open the screen and pull to refresh. It covers the missing-city
 * guard, keyword and pull searches, and server and input errors. It also checks the intent that
 * opens a line's map and the recently viewed line that the map hands back.
 */
package com.calviria.metro.busline

import android.view.View
import com.amap.api.maps.model.LatLng
import com.calviria.metro.CityGeocoder
import com.calviria.metro.city.FromHomeTest
import com.calviria.metro.data.net.response.rtbus.CityList
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianBusRes
import com.calviria.metro.module.amapbus.BusAmapFragment
import com.calviria.metro.module.busline.BusLineFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CityGeocoder::class])
class BusLineTest : FromHomeTest() {

    /**
     * Found by its visible text; single fails the test unless exactly one view shows it.
     */
    private val searchLine get() = home.binding.root.withText("搜索线路").single()

    private fun BusLineFragment.search(keyword: String, lines: Int) = also {
        binding.inputContentEt.setText(keyword)
        binding.searchBusLineTv.performClick()
        // Waits on the view model's line count, then idles so the list has bound those lines.
        waitUntil("lines") { viewModel.busLines.size == lines }
        idle()
    }

    /**
     * Every search made through this helper runs in 无锡.
     */
    private fun searched(keyword: String, lines: Int) = locate("无锡").let { open<BusLineFragment>(main, searchLine).search(keyword, lines) }

    @Test
    fun searchLineNeedsATitleThenOpensWithTheCityAndPosition() {
        locate(null)
        searchLine.performClick()
        // With no city the click only shows a toast, and no activity is started.
        assertEquals("当前城市信息为空", toast())
        assertNull(shadowOf(main).nextStartedActivityForResult)
        locate("无锡")
        val f = open<BusLineFragment>(main, searchLine)
        assertEquals("无锡", f.viewModel.cityList.city)
        // The fragment receives the city and the position through its arguments.
        assertEquals(LatLng(31.57, 120.3), f.viewModel.latLng)
    }

    @Test
    fun keywordSearchListsTheLinesAndPullSearchesAgain() {
        val f = searched("1", 4)
        // Four lines, two numbers in both directions; every row shows its name and then its
        // direction.
        assertEquals(listOf("1路", "火车站 → 清名桥", "1路", "清名桥 → 火车站", "11路", "火车站 → 南禅寺", "11路", "南禅寺 → 火车站"), texts(f.binding.recyclerView))
        f.binding.inputContentEt.setText("85")
        pull(f.binding.smoothRefresh)
        // The count reaches six, not two, yet the list below shows only the two 85路 rows.
        waitUntil("pulled") { f.viewModel.busLines.size == 6 }
        idle()
        assertEquals(listOf("85路", "崇安寺 → 太湖广场", "85路", "太湖广场 → 崇安寺"), texts(f.binding.recyclerView))
        // The refresh indicator must stop after a successful pull.
        assertFalse(f.binding.smoothRefresh.isRefreshing)
    }

    @Test
    fun errorCodeShowsItsMessageAndBlankInputAsksForALine() {
        // City id 99 is expected to fail with a message toast rather than a list of lines.
        val f = host<BusLineFragment>(hostIntent(BusLineFragment::class.java)
            .putExtra("intent_lu_xian_bus_params", CityList("99", "火星")).putExtra("intent_lu_xian_bus_lng", LatLng(0.0, 0.0)))
        f.binding.inputContentEt.setText("1")
        pull(f.binding.smoothRefresh)
        waitUntil("error") { toast() == "未知的城市" }
        assertTrue(f.viewModel.busLines.isEmpty())
        assertFalse(f.binding.smoothRefresh.isRefreshing)
        // Whitespace counts as blank input: the prompt appears without any wait, and the indicator
        // is stopped.
        f.binding.inputContentEt.setText("  ")
        pull(f.binding.smoothRefresh)
        assertEquals("请输入公交线路", toast())
        assertFalse(f.binding.smoothRefresh.isRefreshing)
    }

    @Test
    fun tappingALineOpensItsMapWithTheCityAndPosition() {
        val f = searched("85", 2)
        // The second row is 85路 running 太湖广场 → 崇安寺, whose line id is 112.
        f.binding.recyclerView.getChildAt(1).performClick()
        val intent = shadowOf(f.requireActivity()).nextStartedActivityForResult.intent
        assertEquals(BusAmapFragment::class.java.name, intent.getStringExtra("intent_fragment_class"))
        assertEquals("112", intent.getParcelableExtra<LuXianBusRes>("intent_out_rt_bus")!!.lineid)
        assertEquals("无锡", intent.getParcelableExtra<CityList>("intent_city_list_params")!!.city)
        // The city and position the fragment was opened with are passed on unchanged.
        assertEquals(LatLng(31.57, 120.3), intent.getParcelableExtra<LatLng>("intent_lu_xian_bus_lng"))
    }

    @Test
    fun theLineBackFromTheMapReplacesTheResults() {
        val f = searched("85", 2)
        f.binding.recyclerView.getChildAt(0).performClick()
        val started = shadowOf(f.requireActivity()).nextStartedActivityForResult
        // The map is hosted so that it produces its result, which is then handed back to the
        // search screen.
        val map = shadowOf(Robolectric.buildActivity(com.ahzy.base.util.FragmentHostActivity::class.java, started.intent).setup().get())
        shadowOf(f.requireActivity()).receiveResult(started.intent, map.resultCode, map.resultIntent)
        idle()
        // The returned line hides the search results and appears under 最近查看.
        assertEquals(View.GONE, f.binding.recyclerView.visibility)
        assertEquals(listOf("最近查看", "85路", "崇安寺 → 太湖广场"), texts(f.binding.searchBusLineLl))
    }
}
