/*
 * Opens the bus map screen for one nearby bus when its view is tapped. It passes the chosen bean,
 * the whole nearby list, the fragment's current city and location, and the station name as named
 * extras, along with a request code.
 */
package com.calviria.metro.module.home

import android.view.View
import com.ahzy.base.util.IntentStarter
import com.calviria.metro.data.bean.NearbyBusBean
import com.calviria.metro.module.amapbus.BusAmapFragment

class NearbyBusClickListener(
    val fragment: HomeLocationedFragment,
    val nearbyBusList: List<NearbyBusBean>,
    val position: Int,
    val stationName: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Without a known location the tap does nothing.
        val lngLat = fragment.latLng ?: return

        // position must be a valid index into nearbyBusList, or this throws.
        val bean = nearbyBusList[position]
        val cityList = fragment.currentCity
        val starter = IntentStarter(fragment)
        starter.requestCode = 1101
        starter.put("intent_near_by_bus_bean", bean)
        starter.put("intent_city_list_params", cityList)
        starter.put("intent_lu_xian_bus_lng", lngLat)
        starter.put("intent_station_name", stationName)
        starter.put("intent_luxian_nearby_buslist", nearbyBusList)
        IntentStarter.start(starter, BusAmapFragment::class.java)
    }
}
