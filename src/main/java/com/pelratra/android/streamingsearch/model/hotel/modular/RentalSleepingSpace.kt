/*
 * Holds one sleeping space of a rental: its name, its bed types and its bath count. Gson fills it
 * from JSON through the SerializedName keys, and it is moved between Android components as a
 * hand-written Parcelable. writeToParcel and createFromParcel must use the same field order: name,
 * a list-present flag, the list size, each StayBedType in turn, then a baths-present flag and the
 * bath value.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * bedTypes defaults to an empty list but is nullable. The parcel format keeps null and empty
 * distinct.
 */
data class RentalSleepingSpace(
        @SerializedName("localizedName") val localizedName: String? = null,
        @SerializedName("bedTypes") val bedTypes: List<StayBedType>? = emptyList(),
        @SerializedName("baths") val baths: Int? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localizedName)
        // An empty list is written as flag 1 and size 0, so it reads back as an empty list rather
        // than null.
        if (bedTypes != null) {
            parcel.writeInt(1)
            parcel.writeInt(bedTypes.size)
            for (it in bedTypes) {
                // Each bed type is written inline and later read by StayBedType.CREATOR, so that
                // class's parcel layout must stay in step with this one.
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (baths != null) {
            parcel.writeInt(1)
            parcel.writeInt(baths)
        } else {
            parcel.writeInt(0)
        }
    }

    class RentalSleepingSpaceCreator : Parcelable.Creator<RentalSleepingSpace> {
        override fun createFromParcel(parcel: Parcel): RentalSleepingSpace {
            val localizedName = parcel.readString()
            val bedTypes: ArrayList<StayBedType>?
            // a non-zero flag means the list was written, followed by its size
            if (parcel.readInt() != 0) {
                // The size written by writeToParcel drives the loop: for example, 2 reads exactly
                // two StayBedType records before moving on to the baths flag.
                var remaining = parcel.readInt()
                bedTypes = ArrayList(remaining)
                while (remaining != 0) {
                    bedTypes.add(StayBedType.CREATOR.createFromParcel(parcel))
                    remaining--
                }
            } else {
                bedTypes = null
            }
            // The flag must be read before the value, mirroring the 1/0 prefix written for baths.
            val baths = if (parcel.readInt() != 0) parcel.readInt() else null
            return RentalSleepingSpace(localizedName, bedTypes, baths)
        }

        override fun newArray(size: Int): Array<RentalSleepingSpace?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RentalSleepingSpace> = RentalSleepingSpaceCreator()
    }

}
