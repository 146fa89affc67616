/*
 * Holds the hotel search limit on guests per room, defaulting to 4, and carries it across Parcels.
 * Because the Int is nullable, a presence flag comes before the value, so writer and reader must
 * keep the same two-step layout.
 */
package com.pelratra.android.serverproperties

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HotelSearchConfig(
    @SerializedName("maxGuestsPerRoom") val maxGuestsPerRoom: Int? = 4
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Layout is a flag, then the value if present: 6 is written as [1, 6], and null is written as
     * [0] only.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (maxGuestsPerRoom != null) {
            out.writeInt(1)
            out.writeInt(maxGuestsPerRoom)
        } else {
            out.writeInt(0)
        }
    }

    class HotelSearchConfigCreator : Parcelable.Creator<HotelSearchConfig> {
        override fun createFromParcel(source: Parcel): HotelSearchConfig {
            // The second int is read only when the flag is nonzero, so null round-trips as null.
            val maxGuestsPerRoom = if (source.readInt() != 0) source.readInt() else null
            return HotelSearchConfig(maxGuestsPerRoom)
        }

        override fun newArray(size: Int): Array<HotelSearchConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HotelSearchConfig> = HotelSearchConfigCreator()
    }

}
