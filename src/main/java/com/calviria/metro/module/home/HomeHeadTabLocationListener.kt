/*
 * Puts the city name from each successful location fix into the head-tab fragment's header title;
 * fixes with an error code, a null city or an empty city leave the title unchanged.
 */
package com.calviria.metro.module.home

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener

class HomeHeadTabLocationListener(
    private val fragment: HomeHeadTabFragment
) : AMapLocationListener {


    /**
     * A null fix is ignored entirely.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            // In the AMap location API an error code of 0 marks a successful fix.
            if (amapLocation.errorCode == 0) {
                //可在其中解析 amapLocation 获取相应内容。
                if ((amapLocation.city != null) && amapLocation.city != "") {

                    val city = amapLocation.city


                    fragment.binding.headerTitle.text = city

                }
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                amapLocation.errorCode
                amapLocation.errorInfo
            }
        }
    }
}
