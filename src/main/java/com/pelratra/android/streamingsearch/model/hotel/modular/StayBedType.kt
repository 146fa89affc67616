/*
 * Describes one bed type (its code, count and localized description), filled by Gson and passed as
 * a Parcelable. The parcel layout is code, a count-present flag, the count when present, then the
 * description. RentalSleepingSpace embeds these records inline.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StayBedType(
        @SerializedName("code") val code: String? = null,
        @SerializedName("count") val count: Int? = null,
        @SerializedName("localizedDescription") val localizedDescription: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        if (count != null) {
            parcel.writeInt(1)
            parcel.writeInt(count)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(localizedDescription)
    }

    class StayBedTypeCreator : Parcelable.Creator<StayBedType> {
        override fun createFromParcel(parcel: Parcel): StayBedType {
            // Kotlin evaluates arguments left to right, so the reads happen in the written order:
            // code, flag, count, then description.
            return StayBedType(parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null, parcel.readString())
        }

        override fun newArray(size: Int): Array<StayBedType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StayBedType> = StayBedTypeCreator()
    }

}
