/*
 * Receives AMap location fixes for the city list screen and writes the located city name into its
 * label.
 */
package com.calviria.metro.module.city

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import me.jessyan.autosize.utils.LogUtils
import toast.ToastUtils

class CityLocationListener(private val parentFragment: CityListFragment) :
    AMapLocationListener {
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null) {
            // A null fix is ignored, and a nonzero errorCode is only logged together with
            // errorInfo.
            if (aMapLocation.errorCode == 0) {
                // Only a non-empty city name updates the label and shows the toast.
                if (aMapLocation.city != null && aMapLocation.city != "") {
                    parentFragment.binding.locationCityNameTv.text = aMapLocation.city
                    ToastUtils.show(parentFragment, "定位成功!")
                }
            } else {
                LogUtils.e("高德地图--location Error, ErrCode:" + aMapLocation.errorCode + ", errInfo:" + aMapLocation.errorInfo)
            }
        }
    }
}
