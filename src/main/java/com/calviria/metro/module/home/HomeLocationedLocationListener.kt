/*
 * Reacts to location fixes for the home fragment. A successful fix with a city shows a toast,
 * fills both city labels, stores the coordinates on the fragment and view model, raises the
 * refresh flag and asks for that city's weather. After any successful fix where a position is
 * known, the city list is requested through the view model, with the result saved and any error
 * reported. A failed fix swaps the success layout for the error layout and logs the code and
 * message.
 */
package com.calviria.metro.module.home

import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import me.jessyan.autosize.utils.LogUtils
import toast.ToastUtils

class HomeLocationedLocationListener(
    private val fragment: HomeLocationedFragment
) : AMapLocationListener {


    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                //可在其中解析 amapLocation 获取相应内容。
                if ((amapLocation.city != null) && amapLocation.city != "") {
                    ToastUtils.show(fragment, "定位成功!")
                    val city = amapLocation.city

                    fragment.binding.headerTitle.text = city
                    fragment.binding.cityNameLeftTv.text = city
                    fragment.latLng = LatLng(amapLocation.latitude, amapLocation.longitude)

                    // The view model receives the same LatLng object the fragment now holds.
                    fragment.viewModel.currentLatLng = fragment.latLng
                    fragment.viewModel.isNeedShowRefresh.value = true


                    fragment.queryWeather(city)


                }
                // This also passes when the current fix had no city, as long as an earlier fix set
                // latLng, so the city list is still requested.
                if (fragment.latLng != null) {
                    val model = fragment.viewModel
                    // A failed fetch comes back as null and is turned into an error here.
                    val cityRequest = model.loadData { checkNotNull(FetchCityListLambda()()) }
                    cityRequest.onSuccess { _, city -> SaveCityListLambda(model)(city) }
                    cityRequest.onError { _, e -> CityListErrorLambda(model)(e) }
                }
            } else {
                fragment.binding.locationSuccessLinear.visibility = View.GONE

                fragment.binding.locationErrorLinear.visibility = View.VISIBLE

                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                LogUtils.e(
                    "高德地图--location Error, ErrCode:"
                            + amapLocation.errorCode + ", errInfo:"
                            + amapLocation.errorInfo
                )
            }
        }
    }

}
