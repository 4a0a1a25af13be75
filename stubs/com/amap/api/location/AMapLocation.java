// Stand-in for the AMap location result (location SDK not served; the fix comes from the device): a Location plus error code and city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    // 0 means a fix was found; anything else is a failure described by getErrorInfo().
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    // Null when the fix could not be turned into a city.
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
