/*
 * Takes NearBusNameQuery's reply and keeps the lines whose name equals the row's. For each one it
 * fetches the detail, finds the adapter's current station and estimates the nearest buses'
 * arrival, then adds or replaces that line's row under the station. Intermediate values go into
 * the Ref objects the caller shares, so after invoke they hold those of the last line that reached
 * each assignment.
 */
package com.calviria.metro.module.home

import bustime.BusTimeUtil
import com.ahzy.base.arch.list.ListHelper
import com.calviria.metro.data.bean.NearbyBusBean
import com.calviria.metro.data.net.response.rtbus.BusesRes
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianBusRes
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianRes
import com.calviria.metro.module.amapbus.lineDetailRequest
import kotlin.jvm.internal.Ref

/**
 * For each direction of the found line: its stations and buses, the row's station on it, and the
 * gaps and minutes to the two nearest buses that have not passed it, shown as one estimate row.
 */
class RealtimeBusFetcher(
    private val adapter: HomeLocationedFragment.NearBusNameAdapter,
    private val busName: String,
    private val randomDouble: Ref.DoubleRef,
    private val checkBusStation: Ref.ObjectRef<List<LuXianBusRes>?>,
    private val currentIndex: Ref.ObjectRef<Int?>,
    private val queryBuses: Ref.ObjectRef<ArrayList<BusesRes>?>,
    private val destCurrentStationX: Ref.ObjectRef<Int?>,
    private val destNextX: Ref.ObjectRef<Int?>,
    private val currentStationTime: Ref.ObjectRef<Double?>,
    private val nextStationTime: Ref.ObjectRef<Double?>
) {

    suspend operator fun invoke(res: LuXianRes?) {
        // A null reply, or any error code other than "0", ends the run with nothing changed.
        if (res?.error_code != "0") return
        // The keyword search also finds lines whose names only contain this one.
        checkBusStation.element = res.returl_list?.filter { it.bus_staname == busName }
        for (line in checkBusStation.element ?: return) {
            val detail = lineDetailRequest(adapter.cityModel.cityid, line.lineid)?.returl_list ?: continue
            val index = detail.stations?.indexOfFirst { it.bus_staname == adapter.currentStationName } ?: -1
            if (index < 0) continue
            // Stored one-based so it can be compared with dis_stat, which this code treats as a
            // one-based station position.
            currentIndex.element = index + 1
            queryBuses.element = ArrayList(detail.buses.orEmpty())
            // Buses past the station (a higher dis_stat) cannot reach it.
            val gaps = queryBuses.element!!.mapNotNull { it.dis_stat }.filter { it <= index + 1 }.map { index + 1 - it }.sorted()
            // With no bus at or before the station, this line adds no row, but currentIndex and
            // queryBuses already hold its values.
            if (gaps.isEmpty()) continue
            // Example: station index 4 gives position 5; buses at dis_stat 2, 5 and 6 leave gaps 3
            // and 0, sorted to 0 and 3, so the nearest bus is 0 stops away and the next is 3.
            destCurrentStationX.element = gaps[0]
            // Null when only one bus qualifies, and the bean then gets 0 for the second gap and
            // the second time.
            destNextX.element = gaps.getOrNull(1)
            currentStationTime.element = BusTimeUtil.estimateTime(gaps[0], randomDouble.element)
            nextStationTime.element = destNextX.element?.let { BusTimeUtil.estimateTime(it, randomDouble.element) }
            show(NearbyBusBean(
                line.lineid, busName, line.sta_sta, line.end_sta, adapter.currentStationName,
                Math.round(currentStationTime.element!!).toInt(), nextStationTime.element?.let { Math.round(it).toInt() } ?: 0,
                gaps[0], destNextX.element ?: 0
            ))
        }
    }

    private fun show(bean: NearbyBusBean) {
        val recyclerView = adapter.collaspLineRecyclerView
        // A recycled row may still hold another station's estimates.
        val detailAdapter = (recyclerView.adapter as? NearbyBusDetailAdapter)?.takeIf { it.busName == adapter.currentStationName }
            ?: NearbyBusDetailAdapter(adapter.homeLocationedFragment, mutableListOf(), adapter.currentStationName, ListHelper.getSimpleItemCallback())
                .also { recyclerView.adapter = it }
        // Removing by lineid first keeps one row per line, so a repeat query replaces that line's
        // estimate instead of adding a second row.
        detailAdapter.busList.removeAll { it.lineid == bean.lineid }
        detailAdapter.busList.add(bean)
        // Submitting a copy, not busList itself, gives the adapter a new list instance to diff
        // against the old one.
        detailAdapter.submitList(detailAdapter.busList.toList())
    }
}
