/*
 * Parcelable description of one line direction, so it can be passed in a Bundle.
 */
package com.calviria.metro.data.net.response.rtbus.luxian

import android.os.Parcel
import android.os.Parcelable

/**
 * One direction of a line: bus_staname is the line's name, sta_sta and end_sta its first and last
 * stations.
 */
data class LuXianBusRes(
    val lineid: String?,
    val bus_staname: String?,
    val sta_sta: String?,
    val end_sta: String?,
    val other_lineid: String?
) : Parcelable {

    /**
     * Writes the five strings in constructor order, any of them possibly null; createFromParcel
     * must read them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lineid)
        parcel.writeString(bus_staname)
        parcel.writeString(sta_sta)
        parcel.writeString(end_sta)
        parcel.writeString(other_lineid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LuXianBusRes> {
        /**
         * Reads the fields back in write order; a mismatch would shift values into the wrong
         * fields without any error.
         */
        override fun createFromParcel(parcel: Parcel) = LuXianBusRes(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<LuXianBusRes>(size)
    }
}
