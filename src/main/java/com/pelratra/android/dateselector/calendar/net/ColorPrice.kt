/*
 * Pairs a calendar color with an average price for one date in the heat map, parcelled so it can
 * travel inside CarPriceHeatMapResponse. The color goes through writeParcelable, which records its
 * class so that readParcelable can rebuild it with this class's loader. The price uses a presence
 * flag.
 */
package com.pelratra.android.dateselector.calendar.net

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.common.calendar.legacy.model.CalendarColor

data class ColorPrice(
    @SerializedName("color") val color: CalendarColor? = null,
    @SerializedName("avgPrice") val avgPrice: Double? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(color, flags)
        // A Double cannot be written as null, so 0 marks absence; a price of 42.5 is written as 1
        // followed by 42.5.
        if (avgPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(avgPrice)
        }
    }

    companion object {

        class Creator : Parcelable.Creator<ColorPrice> {
            override fun createFromParcel(source: Parcel): ColorPrice = ColorPrice(
                source.readParcelable(ColorPrice::class.java.classLoader),
                if (source.readInt() == 0) {
                    null
                } else {
                    source.readDouble()
                }
            )

            override fun newArray(size: Int): Array<ColorPrice?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ColorPrice> = Creator()
    }
}
