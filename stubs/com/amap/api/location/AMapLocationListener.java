// Stand-in for the AMap location listener (location SDK not served; the fix comes from the device).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
