/*
 * Holds the home screen's state as LiveData and plain fields that the location listener writes
 * (current position and refresh flag). loadNearbyStations runs the nearby-station request through
 * loadData and passes a successful result, together with this view model, to PtnearResultLambda.
 */
package com.calviria.metro.module.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.calviria.metro.data.net.response.rtbus.BusesRes
import com.calviria.metro.data.net.response.rtbus.CityList
import com.calviria.metro.data.net.response.rtbus.ptnear.PtnearList
import com.calviria.metro.module.base.MYBaseViewModel

class HomeLocationedViewModel(app: Application) : MYBaseViewModel(app)  {

    private val busesMap = HashMap<String, List<BusesRes>>()
    /**
     * JvmField exposes these as public fields, so Java callers read them without getters.
     */
    @JvmField
    var currentLatLng: LatLng? = null
    /**
     * Starts as true and also accepts null.
     */
    val loadingState = MutableLiveData<Boolean?>(true)
    @JvmField
    val cityList = MutableLiveData<CityList>()
    val nearStations = MutableLiveData<List<PtnearList>>()
    private val buses = MutableLiveData<HashMap<String, List<BusesRes>>>()
    val toastMessage = MutableLiveData<String>()
    val cityFetched = MutableLiveData(false)
    val location = MutableLiveData("")
    val isNeedShowRefresh = MutableLiveData(false)
    
    interface CityListCallback {
        fun onCitiesLoaded(cities: List<CityList>?)
        fun onLocationEmpty()
    }

    var cityListCallback: CityListCallback? = null

    /**
     * Only the success case gets a handler in this method.
     */
    fun loadNearbyStations(mLng: LatLng) {
        val nearRequest = loadData { PtnearRequestLambda(mLng)() }
        nearRequest.onSuccess { _, res -> PtnearResultLambda(this@HomeLocationedViewModel)(res) }
    }
}
