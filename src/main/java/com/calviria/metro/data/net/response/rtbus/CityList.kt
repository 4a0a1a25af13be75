/*
 * A city row that is both a Room entity and a Parcelable; the parcel writes cityid, then city, and
 * reads them back in that order.
 */
package com.calviria.metro.data.net.response.rtbus

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "t_city_list")
data class CityList(@PrimaryKey val cityid: String, val city: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityid)
        parcel.writeString(city)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CityList> {
        /**
         * cityid is written from a non-null field, so the asserted read holds for parcels made by
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = CityList(parcel.readString()!!, parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<CityList>(size)
    }
}
