/*
 * Real-time line response: the line info, its stations and its current buses nest under
 * returl_list. Every field may be null, so readers must check each level.
 */
package com.calviria.metro.data.net.response.rtbus

data class RtBus(val error_code: String?, val return_code: String?, val returl_list: ReturlList?) {

    data class ReturlList(val lineinfo: LineInfo?, val stations: List<StationsRes>?, val buses: List<BusesRes>?)

    /**
     * bus_staname is the line's name; other_lineid is the same line in the other direction.
     */
    data class LineInfo(
        val lineid: String?,
        val other_lineid: String?,
        val bus_staname: String?,
        val sta_sta: String?,
        val end_sta: String?
    )
}
