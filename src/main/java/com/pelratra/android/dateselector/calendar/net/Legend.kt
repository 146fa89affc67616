/*
 * Holds the three optional values keyed RED, GREEN and ORANGE in the heat map JSON, parcelled so
 * it can ride inside CarPriceHeatMapResponse. Each value is written as an int flag, followed by
 * the double only when present, in the order red, green, orange. The Creator reads the flags and
 * doubles in that exact order.
 */
package com.pelratra.android.dateselector.calendar.net

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Legend(
    @SerializedName("RED") val red: Double? = null,
    @SerializedName("GREEN") val green: Double? = null,
    @SerializedName("ORANGE") val orange: Double? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (red == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(red)
        }
        if (green == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(green)
        }
        if (orange == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(orange)
        }
    }

    companion object {

        class Creator : Parcelable.Creator<Legend> {
            override fun createFromParcel(source: Parcel): Legend = Legend(
                if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else source.readDouble()
            )

            override fun newArray(size: Int): Array<Legend?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Legend> = Creator()
    }
}
