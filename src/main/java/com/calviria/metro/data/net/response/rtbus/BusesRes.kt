package com.calviria.metro.data.net.response.rtbus

/**
 * dis_stat is the 1-based index of the station the bus has reached.
 */
data class BusesRes(val busid: String?, val dis_stat: Int?)
