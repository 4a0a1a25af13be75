// Stand-in for the AMap SDK's internal helper (map SDK not served): turns bus stations into map points.
package com.amap.api.col._3sl;

import com.amap.api.maps.model.LatLng;
import com.calviria.metro.data.net.response.rtbus.StationsRes;

import java.util.ArrayList;
import java.util.List;

public final class StationPoints {

    private StationPoints() {
    }

    // lng_lat is "lng;lat" (longitude first); null or malformed values are skipped, order is kept.
    public static List<LatLng> toLatLngs(List<StationsRes> stations) {
        List<LatLng> points = new ArrayList<>();
        if (stations == null) {
            return points;
        }
        for (StationsRes station : stations) {
            LatLng point = station == null ? null : parse(station.getLng_lat());
            if (point != null) {
                points.add(point);
            }
        }
        return points;
    }

    private static LatLng parse(String lngLat) {
        if (lngLat == null) {
            return null;
        }
        String[] parts = lngLat.split(";");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lng = Double.parseDouble(parts[0].trim());
            double lat = Double.parseDouble(parts[1].trim());
            // Reject values that are not coordinates at all, e.g. NaN or 200.
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180 || Double.isNaN(lat) || Double.isNaN(lng)) {
                return null;
            }
            return new LatLng(lat, lng);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
