package com.calviria.metro.data.net.response.rtbus

/**
 * lng_lat is "lng;lat", longitude first.
 */
data class StationsRes(val bus_staname: String?, val lng_lat: String?)
