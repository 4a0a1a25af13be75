/*
 * Holds what the bus map screen needs: the city, line and position read once from the fragment's
 * Bundle, four LiveData for the arrival labels, and the query for the line's detail. A query runs
 * lineDetailRequest through loadData and reports to the registered ViewModelAction, with either
 * the parsed line or a message.
 */
package com.calviria.metro.module.amapbus

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.calviria.metro.data.bean.NearbyBusBean
import com.calviria.metro.data.net.response.rtbus.CityList
import com.calviria.metro.data.net.response.rtbus.RtBus
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianBusRes
import com.calviria.metro.module.base.MYBaseViewModel

/**
 * Reads the line to show from the fragment arguments: the position as a LatLng, and from the nearby
 * list also the station name, the line being the selected bean.
 */
class BusAmapViewModel(app: Application, bundle: Bundle) : MYBaseViewModel(app) {

    interface ViewModelAction {
        fun showBusInfo(rtBus: RtBus?)
        fun showMessage(message: String?)
    }

    /**
     * Null until setViewModelAction runs, and the safe calls drop any result that arrives before
     * then.
     */
    private var action: ViewModelAction? = null

    val cityList = bundle.getParcelable<CityList>("intent_city_list_params")
    val selectedLine = bundle.getParcelable<NearbyBusBean>("intent_near_by_bus_bean")
    /**
     * When no line is passed directly, one is built from the selected nearby bean, so both entry
     * points give the screen a line name.
     */
    val busLine = bundle.getParcelable<LuXianBusRes>("intent_out_rt_bus")
        ?: selectedLine?.let { LuXianBusRes(it.lineid, it.bus_staname, it.staStar, it.staEnd, null) }
    val locationLatLng = bundle.getParcelable<LatLng>("intent_lu_xian_bus_lng")
    val stationName = bundle.getString("intent_station_name")
    val nearbyBusList = bundle.getParcelableArrayList<NearbyBusBean>("intent_luxian_nearby_buslist")

    val currentDestTime = MutableLiveData<Int>()
    val nextDestTime = MutableLiveData<Int>()
    val currentDestStation = MutableLiveData<String>()
    val nextDestStation = MutableLiveData<String>()

    fun setViewModelAction(action: ViewModelAction) {
        this.action = action
    }

    fun queryLineDetail() = query(busLine?.lineid)

    fun queryLineDetailWithStation() = query(selectedLine?.lineid)

    private fun query(lineid: String?) {
        loadData { lineDetailRequest(cityList?.cityid, lineid) }
            .onSuccess { _, rtBus ->
                if (rtBus?.error_code == "0") action?.showBusInfo(rtBus)
                else action?.showMessage(rtBus?.return_code ?: "查询不到线路信息")
            }
    }
}
