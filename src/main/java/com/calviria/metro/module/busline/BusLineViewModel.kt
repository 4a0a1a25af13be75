/*
 * Reads the screen's city, position and optional line from the argument bundle and runs the
 * search. searchBusLine calls busLineSearchRequest inside loadData and hands a successful result
 * to BusLineLoadLambda, which is built with this view model. The fragment sets itself as listener
 * to receive results and errors.
 */
package com.calviria.metro.module.busline

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.amap.api.maps.model.LatLng
import com.calviria.metro.data.net.response.rtbus.CityList
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianBusRes
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianRes
import com.calviria.metro.module.base.MYBaseViewModel

class BusLineViewModel(app: Application, bundle: Bundle) : MYBaseViewModel(app) {

    var listener: BusLineListener? = null

    /**
     * City and position must be in the bundle or construction throws; busLine may be absent.
     */
    val cityList = bundle.getParcelable<CityList>("intent_lu_xian_bus_params")!!
    val latLng = bundle.getParcelable<LatLng>("intent_lu_xian_bus_lng")!!
    val busLine = bundle.getParcelable<LuXianBusRes>("intent_out_rt_bus")

    val viewVisibleData = MutableLiveData<Boolean>()
    val recycleViewVisibleData = MutableLiveData<Boolean>()
    val busLines = arrayListOf<LuXianBusRes>()

    fun searchBusLine(searchKeyWords: String) {
        loadData {
            busLineSearchRequest(searchKeyWords)
        }.onSuccess { _, luXianRes ->
            BusLineLoadLambda(this)(luXianRes)
        }
    }

    /**
     * Implemented by BusLineFragment: onBusLinesLoaded fills the main list and onError shows a
     * toast, and both end the pull.
     */
    interface BusLineListener {
        fun onError(message: String)
        fun onBusLinesLoaded(luXianRes: LuXianRes)
    }
}
