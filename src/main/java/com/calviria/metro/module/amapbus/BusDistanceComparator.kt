package com.calviria.metro.module.amapbus

import com.calviria.metro.data.net.response.rtbus.BusesRes

/**
 * Orders buses by dis_stat descending, so the bus nearest the station comes first. A null bus or
 * a null dis_stat throws.
 */
class BusDistanceComparator : Comparator<BusesRes?> {
    override fun compare(o1: BusesRes?, o2: BusesRes?): Int {
        return o2?.dis_stat!!.compareTo(o1?.dis_stat!!)
    }
}
