/*
 * Carries a booking option's rate description and room data, read by Gson and passed between
 * components as a Parcelable. writeToParcel and the CREATOR must keep the same field order:
 * description, then room data.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The rate a booking option offers: its description and the room it is for.
 */
data class HotelRoomRate(
    @SerializedName("description") val description: String? = null,
    @SerializedName("roomTypeData") val roomTypeData: HotelRoomTypeData? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        // The nested room data is written together with its class, so it is read back with that
        // class's loader. A null value writes and reads back as null.
        parcel.writeParcelable(roomTypeData, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotelRoomRate> = object : Parcelable.Creator<HotelRoomRate> {
            override fun createFromParcel(parcel: Parcel) = HotelRoomRate(
                parcel.readString(),
                parcel.readParcelable(HotelRoomTypeData::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<HotelRoomRate?> = arrayOfNulls(size)
        }
    }
}
