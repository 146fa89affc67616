/*
 * Holds the locations, codes, dates and times of a car search as nullable strings read from
 * lowercase JSON keys, and parcels all eight in declaration order. isRoundTrip compares the two
 * location codes to decide whether the car is returned where it was picked up.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarQueryInfo(
    @SerializedName("pickuplocation")
    val pickupLocation: String? = null,
    @SerializedName("pickupcode")
    val pickupCode: String? = null,
    @SerializedName("dropofflocation")
    val dropoffLocation: String? = null,
    @SerializedName("dropoffcode")
    val dropoffCode: String? = null,
    @SerializedName("pickupdate")
    val pickupDate: String? = null,
    @SerializedName("pickuptime")
    val pickupTime: String? = null,
    @SerializedName("dropoffdate")
    val dropoffDate: String? = null,
    @SerializedName("dropofftime")
    val dropoffTime: String? = null,
) : Parcelable {

    /**
     * Treats the search as a round trip when both codes are equal or there is no dropoff code. For
     * example, pickupCode "ABC" with dropoffCode null returns true, two null codes also return
     * true, and "ABC" with "XYZ" returns false.
     */
    fun isRoundTrip(): Boolean {
        return pickupCode == dropoffCode || dropoffCode == null
    }

    override fun describeContents(): Int = 0

    /**
     * The strings are written in constructor order, and createFromParcel must read them in exactly
     * this order, because any shift would put every later value into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pickupLocation)
        parcel.writeString(pickupCode)
        parcel.writeString(dropoffLocation)
        parcel.writeString(dropoffCode)
        parcel.writeString(pickupDate)
        parcel.writeString(pickupTime)
        parcel.writeString(dropoffDate)
        parcel.writeString(dropoffTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarQueryInfo> = CarQueryInfoCreator()
    }

    class CarQueryInfoCreator : Parcelable.Creator<CarQueryInfo> {
        override fun createFromParcel(parcel: Parcel): CarQueryInfo = CarQueryInfo(
            pickupLocation = parcel.readString(),
            pickupCode = parcel.readString(),
            dropoffLocation = parcel.readString(),
            dropoffCode = parcel.readString(),
            pickupDate = parcel.readString(),
            pickupTime = parcel.readString(),
            dropoffDate = parcel.readString(),
            dropoffTime = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<CarQueryInfo?>(size)
    }
}
