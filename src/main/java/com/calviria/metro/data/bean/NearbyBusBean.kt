/*
 * Parcelable record of a nearby line's arrival data, so it can travel in a Bundle between screens.
 * writeToParcel and CREATOR must handle the fields in the same order and with the same types.
 */
package com.calviria.metro.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One line's arrival estimate at a nearby station: bus_staname is the line's name, the times are
 * minutes and the stations are the gaps to the two nearest buses.
 */
data class NearbyBusBean(
    val lineid: String?,
    val bus_staname: String,
    val staStar: String?,
    val staEnd: String?,
    val stationName: String?,
    var currentDestTime: Int = 0,
    var nextDestTime: Int = 0,
    var currentDestStation: Int = 0,
    var nextDestStation: Int = 0
) : Parcelable {

    /**
     * Writes the nine fields in constructor order. A new field has to be added both here and in
     * createFromParcel, at the same place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lineid)
        parcel.writeString(bus_staname)
        parcel.writeString(staStar)
        parcel.writeString(staEnd)
        parcel.writeString(stationName)
        parcel.writeInt(currentDestTime)
        parcel.writeInt(nextDestTime)
        parcel.writeInt(currentDestStation)
        parcel.writeInt(nextDestStation)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NearbyBusBean> {
        /**
         * bus_staname is non-null, so it is always written as a string and its read asserts
         * non-null. The four counts come back as ints in the order they were written.
         */
        override fun createFromParcel(parcel: Parcel) = NearbyBusBean(
            parcel.readString(), parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
        )

        /**
         * Array for Parcelable arrays; its entries start null.
         */
        override fun newArray(size: Int) = arrayOfNulls<NearbyBusBean>(size)
    }
}
