/*
 * Holds a booking option's room name and five flags for freebies and payment, read by Gson and
 * passed as a Parcelable. Each boolean is written as the int 1 or 0, and the CREATOR reads any
 * non-zero int as true. Both sides must therefore keep the order name, breakfast, cancellation,
 * internet, parking, post-pay.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The room a booking option is for, with the freebies included in its rate.
 */
data class HotelRoomTypeData(
    @SerializedName("roomName") val roomName: String? = null,
    @SerializedName("freeBreakfast") val isFreeBreakfast: Boolean = false,
    @SerializedName("freeCancellation") val isFreeCancellation: Boolean = false,
    @SerializedName("freeInternet") val isFreeInternet: Boolean = false,
    @SerializedName("freeParking") val isFreeParking: Boolean = false,
    @SerializedName("postPay") val isPostPay: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomName)
        parcel.writeInt(if (isFreeBreakfast) 1 else 0)
        parcel.writeInt(if (isFreeCancellation) 1 else 0)
        parcel.writeInt(if (isFreeInternet) 1 else 0)
        parcel.writeInt(if (isFreeParking) 1 else 0)
        parcel.writeInt(if (isPostPay) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotelRoomTypeData> = object : Parcelable.Creator<HotelRoomTypeData> {
            // Reads bind to constructor parameters by position, so swapping two reads silently
            // turns one flag into another.
            override fun createFromParcel(parcel: Parcel) = HotelRoomTypeData(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<HotelRoomTypeData?> = arrayOfNulls(size)
        }
    }
}
