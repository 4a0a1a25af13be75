/*
 * Chains two loads on the adapter's view model. First it queries by bus line name; on success it
 * hands the result and all the Ref holders to RealtimeBusFetcher. The holders are passed on
 * unchanged, so anything the fetcher writes into them is seen by whoever created them.
 */
package com.calviria.metro.module.home

import com.calviria.metro.data.net.response.rtbus.BusesRes
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianBusRes
import kotlin.jvm.internal.Ref

// 先按线路名查询，成功后交给实时公交处理
fun HomeLocationedFragment.NearBusNameAdapter.processBuses(
    busName: String,
    randomDouble: Ref.DoubleRef,
    checkBusStation: Ref.ObjectRef<List<LuXianBusRes>?>,
    currentIndex: Ref.ObjectRef<Int?>,
    queryBuses: Ref.ObjectRef<ArrayList<BusesRes>?>,
    destCurrentStationX: Ref.ObjectRef<Int?>,
    destNextX: Ref.ObjectRef<Int?>,
    currentStationTime: Ref.ObjectRef<Double?>,
    nextStationTime: Ref.ObjectRef<Double?>
) {
    mViewModel.loadData { NearBusNameQuery(this@processBuses, busName)() }.onSuccess { _, res -> RealtimeBusFetcher(this, busName, randomDouble,checkBusStation, currentIndex, queryBuses, destCurrentStationX, destNextX, currentStationTime, nextStationTime)(res) }
}
