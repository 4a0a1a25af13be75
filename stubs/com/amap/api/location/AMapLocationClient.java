// Stand-in for the AMap location client (location SDK not served): reads the device's last fix and geocodes its city.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    static final int ERROR_NO_FIX = 4;
    static final int ERROR_NO_PERMISSION = 12;

    // Most precise first; the first provider with a last known fix wins.
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.FUSED_PROVIDER,
            LocationManager.PASSIVE_PROVIDER,
    };

    private final Context context;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Geocoder geocoder;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.geocoder = new Geocoder(this.context, Locale.CHINA);
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    // One-shot: the result is posted to the main looper, as the SDK calls back asynchronously.
    public void startLocation() {
        // Reads the device's last known fix once instead of measuring a new one, and calls each
        // listener a single time; AMap's client by default keeps locating at an interval and calls
        // the listener with every new fix until stopLocation.
        handler.post(() -> {
            AMapLocation result = locate();
            // Copy so a listener may unregister itself while being told.
            for (AMapLocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocationChanged(result);
            }
        });
    }

    private AMapLocation locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION)
                && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return failure(ERROR_NO_PERMISSION,
                    "missing permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        Location fix = lastKnownFix();
        if (fix == null) {
            return failure(ERROR_NO_FIX, "no location fix available from any provider");
        }
        AMapLocation result = new AMapLocation(fix);
        result.setErrorCode(0);
        result.setErrorInfo("success");
        result.setCity(cityOf(fix.getLatitude(), fix.getLongitude()));
        return result;
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        for (String provider : PROVIDERS) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null) {
                    return fix;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // Provider not allowed or not present: try the next one.
            }
        }
        return null;
    }

    // The locality of the nearest address, or null when geocoding is unavailable or finds nothing.
    @SuppressWarnings("deprecation")
    private String cityOf(double latitude, double longitude) {
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            // IOException when the geocoder has no service; the fix is still reported.
        }
        return null;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation result = new AMapLocation("amap");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        return result;
    }
}
