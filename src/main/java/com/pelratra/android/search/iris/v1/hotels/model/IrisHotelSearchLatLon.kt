/*
 * Holds a named latitude/longitude pair read from JSON by Gson and passed between Android
 * components as a Parcelable. The constructor defaults the coordinates to 0.0 and the name to
 * null. writeToParcel and createFromParcel must keep the same field order.
 */
package com.pelratra.android.search.iris.v1.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IrisHotelSearchLatLon(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("lat")
        val latitude: Double = 0.toDouble(),
        @SerializedName("lng")
        val longitude: Double = 0.toDouble()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    class ParcelCreator : Parcelable.Creator<IrisHotelSearchLatLon> {
        override fun createFromParcel(parcel: Parcel): IrisHotelSearchLatLon {
            // Kotlin evaluates arguments left to right, so the two readDouble calls return
            // latitude and then longitude, matching the order in writeToParcel.
            return IrisHotelSearchLatLon(parcel.readString(), parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<IrisHotelSearchLatLon?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IrisHotelSearchLatLon> = ParcelCreator()
    }

}
