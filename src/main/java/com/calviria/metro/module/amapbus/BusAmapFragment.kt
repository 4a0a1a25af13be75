/*
 * Shows one real-time bus line as a route on an AMap map and as a horizontal strip of stations,
 * and estimates how far off the nearest buses are. onActivityCreated sets up the map and registers
 * this fragment with the view model, then asks it to load the line. The view model answers through
 * showBusInfo, which redraws the map, picks the current station and writes arrival times and
 * station gaps back into view-model values. Which station counts as current depends on
 * selectedLine: without it the user's location decides, with it the station name does. The MapView
 * gets the fragment's lifecycle calls and needs onActivityCreated to have run first.
 */
package com.calviria.metro.module.amapbus

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import bustime.BusTimeUtil
import com.ahzy.base.arch.list.ListHelper
import com.ahzy.base.arch.list.adapter.BaseViewHolder
import com.ahzy.base.arch.list.adapter.CommonAdapter
import com.amap.api.col._3sl.StationPoints
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.google.gson.internal.DistanceUtil
import com.calviria.metro.R
import com.calviria.metro.data.net.response.rtbus.BusesRes
import com.calviria.metro.data.net.response.rtbus.RtBus
import com.calviria.metro.data.net.response.rtbus.StationsRes
import com.calviria.metro.databinding.ActivityBusBinding
import com.calviria.metro.databinding.ItemBusStationBinding
import com.calviria.metro.module.base.MYBaseFragment
import com.calviria.metro.widget.WrapWidthRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import overlay.BusRouteOverlay
import statusbar.StatusBarUtil
import toast.ToastUtils
import java.util.Collections
import java.util.Random

class BusAmapFragment : MYBaseFragment<ActivityBusBinding, BusAmapViewModel>(),
    BusAmapViewModel.ViewModelAction, AMap.OnCameraChangeListener {
    companion object {
        /**
         * Selected indices are 1-based, so 0 means that no station was selected.
         */
        const val DEFAULT_INDEX = 0
    }

    var mapView: MapView? = null
    var aMap: AMap? = null
    var defaultZoom: Float = 10f

    /**
     * Set from the line info's other_lineid each time a result with returl_list arrives.
     */
    var busLineId: String? = null

    var locationStyle: MyLocationStyle? = null

    /**
     * Koin builds the view model with this fragment's arguments as its parameters.
     */
    override val viewModel: BusAmapViewModel by viewModel { parametersOf(arguments) }
    /**
     * Called back by the view model with a loaded line. Null, or a result without returl_list,
     * clears nothing and sets no times. A result without returl_list is still drawn if rtBus is
     * present.
     */
    override fun showBusInfo(rtBus: RtBus?) {
        // Stays 0 when no station matches, and then only buses with dis_stat 0 or less count as
        // not yet passed.
        var selected_index = DEFAULT_INDEX
        val pass_station_list = ArrayList<BusesRes>()
        // Drawn again on each call and lies in [1.0, 3.0). For example, nextDouble 0.5 gives 2.0.
        // So the same gaps can give different times between refreshes.
        val factor = 1.0 + Random().nextDouble() * 2
        rtBus?.also {
            // Wipes every overlay on the map, so the route and markers below are drawn from
            // scratch.
            aMap!!.clear()
            val routeOverlay = BusRouteOverlay(aMap, it)
            // 清除上一次绘制的路线和车辆标记
            routeOverlay.polyline?.remove()
            try {
                for (marker in routeOverlay.busMarkers) {
                    marker.remove()
                }
                routeOverlay.busIcon?.let { icon ->
                    icon.recycle()
                    routeOverlay.busIcon = null
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            //添加路径
            try {
                // The polyline follows the stations in list order, so the route is drawn in the
                // order the response gives them.
                routeOverlay.polyline = routeOverlay.aMap.addPolyline(
                    PolylineOptions().addAll(StationPoints.toLatLngs(routeOverlay.stations))
                        .color(Color.parseColor("#5298FE")).width(20f)
                )
                val buses = routeOverlay.buses
                // Bus markers stand at stations, so nothing is marked without stations; a line
                // with no bus still gets its station markers.
                if (routeOverlay.stations.size > 0) {
                    if (buses != null && buses.size > 0) {
                        for (i in buses.indices) {
                            routeOverlay.busMarkers.add(routeOverlay.aMap.addMarker(routeOverlay.busMarkerOptions(i)))
                        }
                    }
                    if (routeOverlay.stations.size > 0) {
                        for (i in routeOverlay.stations.indices) {
                            routeOverlay.stationMarkers.add(routeOverlay.aMap.addMarker(routeOverlay.stationMarkerOptions(i)))
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (null != routeOverlay.aMap) {
                try {
                    // The camera is fitted to the stations only, not to the buses. With an empty
                    // list it stays where it was.
                    val pointList = StationPoints.toLatLngs(routeOverlay.stations)
                    if (pointList.size > 0) {
                        val boundsBuilder = LatLngBounds.builder()
                        for (i in pointList.indices) {
                            boundsBuilder.include(pointList[i])
                        }
                        // Moves the camera without animation, leaving 10 pixels of padding around
                        // the box of all stations.
                        routeOverlay.aMap.moveCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                boundsBuilder.build(), 10
                            )
                        )
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        // Drawing is done, and from here on the text and times need returl_list.
        if (rtBus == null || rtBus.returl_list == null) return
        val lineInfo = rtBus.returl_list.lineinfo
        busLineId = lineInfo?.other_lineid

        // Location mode, reached when no line was picked in advance. The else branch finds the
        // station by its name.
        if (viewModel.selectedLine == null) {
            rtBus.returl_list?.stations?.let {
                if (it.size > 0) {
                    for (index in it.indices) {
                        val station = it[index]
                        // lng_lat holds longitude then latitude, split by ';'. For example,
                        // "116.4;39.9" gives LatLng(39.9, 116.4). A missing value or a missing ';'
                        // throws here and ends the call.
                        val lng = station.lng_lat!!.split(";")[0].toDouble()
                        val lat =
                            it[index].lng_lat!!.split(";")[1].toDouble()
                        val mLatLonA = LatLng(lat, lng)
                        // A station counts as current when distanceKm returns 0 or 1. Every
                        // station is checked, so the last matching one in list order wins and sets
                        // the label.
                        if (viewModel.locationLatLng != null && (DistanceUtil.distanceKm(viewModel.locationLatLng,
                                mLatLonA) == 0 || DistanceUtil.distanceKm(viewModel.locationLatLng, mLatLonA) == 1)
                        ) {
                            if (it[index].bus_staname.isNullOrEmpty()) {
                                mViewBinding.busCurrentStation.text = "当前站点:未定位到"
                            } else {
                                mViewBinding.busCurrentStation.text = "当前站点:${it[index].bus_staname}"
                            }
                            // Stored 1-based. The station at list index 3 becomes 4, to match the
                            // numbering of dis_stat.
                            selected_index = index + 1
                        }
                    }
                    // Rebuilds the station strip even when no station matched. Then selected_index
                    // is 0 and no row is highlighted.
                    requestStationWithBus(mViewBinding.busStationsRv, it, selected_index)
                } else {
                    ToastUtils.show(this, "查询不到车站信息")
                }
            } ?: run {
                ToastUtils.show(this, "查询不到车站信息")
            }
            rtBus.returl_list?.buses?.let {
                if (it.size > 0) {
                    // The bus view always gets the full bus list, not only the buses that have not
                    // passed.
                    mViewBinding.busView.setBusesRes(it)

                    for (i in it.indices) {
                        // Keeps buses whose dis_stat is at or below the current station, meaning
                        // those that have not passed it. A null dis_stat throws.
                        if (selected_index >= it[i].dis_stat!!) {
                            pass_station_list.add(it[i])
                        }
                    }
                    // 最近两辆车与当前站点相隔的站数
                    var firstStations = 0
                    var secondStations = 0
                    var firstDistance = 0.0
                    var secondDistance = 0.0
                    if (pass_station_list.size > 0) {
                        // Nearest first (descending dis_stat), so of three or more buses the two
                        // nearest are taken. Example: selected_index 5 with buses at 2 and 4 gives
                        // station gaps 1 and 3. The smaller gap, 1, feeds the first estimate and
                        // the larger, 3, the second.
                        Collections.sort<BusesRes>(
                            pass_station_list,
                            BusDistanceComparator()
                        )
                        if (pass_station_list.size > 1) {
                            firstStations = Math.abs(selected_index - pass_station_list[0].dis_stat!!)
                            secondStations = Math.abs(selected_index - pass_station_list[1].dis_stat!!)
                            firstDistance = BusTimeUtil.estimateTime(
                                Math.min(firstStations, secondStations),
                                factor
                            )
                            secondDistance = BusTimeUtil.estimateTime(
                                Math.max(secondStations, firstStations),
                                factor
                            )
                        } else {
                            firstStations = Math.abs(selected_index - pass_station_list[0].dis_stat!!)
                            firstDistance = BusTimeUtil.estimateTime(firstStations, factor)
                        }
                    } else {
                        ToastUtils.show(this, "车辆已过站!")
                    }
                    // When no bus qualifies, all four values are still posted as 0 after the
                    // toast.
                    viewModel.currentDestTime.value = Math.round(firstDistance).toInt()
                    viewModel.nextDestTime.value = Math.round(secondDistance).toInt()
                    // firstStations is the nearest bus's gap; with one bus only, the next stays 0.
                    viewModel.currentDestStation.value = firstStations.toString()
                    viewModel.nextDestStation.value = secondStations.toString()
                } else {
                    ToastUtils.show(this, "查询不到车辆信息")
                    mViewBinding.busView.setBusesRes(null)
                }
            } ?: run {
                ToastUtils.show(this, "查询不到车辆信息")
                mViewBinding.busView.setBusesRes(null)
            }
        } else {
            // Station mode: the 1-based index of the last station whose name equals
            // viewModel.stationName. No match leaves it at 0.
            rtBus.returl_list?.stations?.let {
                if (it.size > 0) {
                    for (i in it.indices) {
                        if (viewModel.stationName == it[i].bus_staname) {
                            selected_index = i + 1
                        }
                    }
                    requestStationWithBus(mViewBinding.busStationsRv, it, selected_index)
                } else {
                    ToastUtils.show(this, "查询不到车站信息")
                }
            } ?: run {
                ToastUtils.show(this, "查询不到车站信息")
            }
            rtBus.returl_list?.buses?.let {
                if (it.size > 0) {
                    mViewBinding.busView.setBusesRes(it)

                    // The same filter as in location mode, but used here only to decide on the
                    // toast. No times are estimated from these buses.
                    for (i in it.indices) {
                        if (selected_index >= it[i].dis_stat!!) {
                            pass_station_list.add(it[i])
                        }
                    }
                    if (pass_station_list.size <= 0) {
                        ToastUtils.show(this, "车辆已过站!")
                    }
                } else {
                    ToastUtils.show(this, "查询不到车辆信息")
                    mViewBinding.busView.setBusesRes(null)
                }
            } ?: run {
                ToastUtils.show(this, "查询不到车辆信息")
                mViewBinding.busView.setBusesRes(null)
            }
            // In this mode the times come from the view model's nearbyBusList instead of being
            // estimated.
            if (rtBus.returl_list.lineinfo != null && viewModel.nearbyBusList != null) {
                if (viewModel.nearbyBusList!!.size > 0) {
                    for (index in 0..viewModel.nearbyBusList!!.size - 1) {
                        val nearbyBusBean = viewModel.nearbyBusList!![index]
                        // An entry matches when the line's station name contains its station name
                        // and the line's start and end stations equal its own. Each match
                        // overwrites the values, so the last matching entry wins. With no match,
                        // the earlier values are kept.
                        if (rtBus.returl_list.lineinfo.bus_staname!!.contains(nearbyBusBean.bus_staname)
                            && rtBus.returl_list.lineinfo.sta_sta.equals(
                                nearbyBusBean.staStar
                            )
                            && rtBus.returl_list.lineinfo.end_sta.equals(
                                nearbyBusBean.staEnd
                            )
                        ) {
                            viewModel.currentDestTime.value = nearbyBusBean.currentDestTime
                            viewModel.nextDestTime.value = nearbyBusBean.nextDestTime
                            viewModel.currentDestStation.value = nearbyBusBean.currentDestStation.toString()
                            viewModel.nextDestStation.value = nearbyBusBean.nextDestStation.toString()
                        }
                        if (index == viewModel.nearbyBusList!!.size - 1) break
                    }
                }
            }
        }
    }

    /**
     * The map is set up here, so the lifecycle overrides below can use mapView!! only after this
     * has run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarUtil.applyLightStatusBar(activity)
        StatusBarUtil.applyToolbarInset(activity)

        // Registered before any query starts, so the view model has somewhere to deliver
        // showBusInfo.
        viewModel.setViewModelAction(this)
        // The caller shows the line it gets back.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("intent_out_rt_bus", viewModel.busLine))
        mViewBinding.page = this
        mViewBinding.viewModel = viewModel
        mViewBinding.lifecycleOwner = this

        mapView = mViewBinding.map
        // Each new view brings its own map, so drawing follows the view now shown.
        aMap = mapView!!.map
        // The MapView must get onCreate with the saved state before it can draw. The lifecycle
        // overrides forward the later calls.
        mapView!!.onCreate(savedInstanceState)

        aMap?.uiSettings?.isZoomControlsEnabled = false
        // A negative margin moves the logo down, past the bottom edge of the view.
        aMap?.uiSettings?.setLogoBottomMargin(-100)
        //地图相机移动监听
        aMap?.addOnCameraChangeListener(this)
        // This test matches the one in showBusInfo, which picks how the current station is found
        // from the reply of each query.
        if (viewModel.selectedLine == null) {
            viewModel.queryLineDetail()
        } else {
            viewModel.queryLineDetailWithStation()
        }
        showInterstitialAd("interstitial_ad_real_bus_amap") {}
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(this, message.toString())
    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        cameraPosition?.zoom
    }

    /**
     * Fills the horizontal station strip. selected_index is 1-based, and 0 highlights nothing.
     */
    fun requestStationWithBus(
        view: WrapWidthRecyclerView,
        stationList: List<StationsRes>,
        selected_index: Int
    ) {
        // A new layout manager and adapter are made on every call, so each refresh rebuilds the
        // strip.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        view.layoutManager = layoutManager

        val mAdapter = object :
            CommonAdapter<StationsRes>(
                6,
                508,
                ListHelper.getSimpleItemCallback(),
                null,
                null
            ) {
            override fun getLayoutId(): Int = R.layout.item_bus_station
            override fun onBindViewHolder(
                holder: BaseViewHolder<ViewDataBinding>,
                position: Int
            ) {
                super.onBindViewHolder(holder, position)
                val mBinding = holder.binding as ItemBusStationBinding
                // position is 0-based, so the row at position 4 is highlighted when selected_index
                // is 5.
                if (selected_index == position + 1) {
                    mBinding.arrviedStationIv.visibility = View.VISIBLE
                    mBinding.busStationNameTv.setTextColor(resources.getColor(R.color.text_main))
                } else {
                    mBinding.arrviedStationIv.visibility = View.GONE
                    mBinding.busStationNameTv.setTextColor(resources.getColor(R.color.text_color_black))
                }
                // The last station hides its connecting line, since there is nothing after it to
                // join.
                if (position == stationList.size - 1) {
                    mBinding.lineIv.visibility = View.GONE
                } else {
                    mBinding.lineIv.visibility = View.VISIBLE
                }
            }
        }
        // The list is handed to the adapter before the adapter is attached to the view.
        mAdapter.submitList(stationList)
        view.adapter = mAdapter
        view.adapter?.apply {
            notifyDataSetChanged()
        }
        // From index 3 up, the strip scrolls to two before the selected index, which is one row
        // before the highlighted one. For example, 5 scrolls to position 3. For 1 or 2 it scrolls
        // to that same number: 2 scrolls to position 2, one row past the highlighted row at
        // position 1.
        view.layoutManager!!.scrollToPosition(if (selected_index > 2) selected_index - 2 else selected_index)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwards the fragment's lifecycle to the MapView, which needs onDestroy, onPause,
        // onResume and onSaveInstanceState from its host.
        mapView!!.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView!!.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the map's own state in the bundle that onCreate gets back in onActivityCreated.
        mapView!!.onSaveInstanceState(outState)
    }

}
