/*
 * Computes the great-circle distance on a sphere of radius 6371 km and truncates it to an integer.
 * For example, 31.57,120.30 to 31.586,120.303 is about 1.8 km and returns 1.
 */
package com.google.gson.internal

import com.amap.api.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceUtil {

    /** Whole kilometres between two points (haversine), rounded down; 0 or 1 counts as at that station. */
    @JvmStatic
    fun distanceKm(a: LatLng?, b: LatLng?): Int {
        // -1 marks a missing point and is distinct from a real distance of 0.
        if (a == null || b == null) return -1
        val dLat = Math.toRadians(b.latitude - a.latitude)
        val dLng = Math.toRadians(b.longitude - a.longitude)
        val h = sin(dLat / 2).pow(2) +
            cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLng / 2).pow(2)
        return (2 * 6371.0 * asin(sqrt(h))).toInt()
    }
}
