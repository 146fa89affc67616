/*
 * Models the heat map reply: a success flag, an optional error, the echoed request, a per-date map
 * of color and average price, and a legend, all filled by Gson and carried between Android
 * components as a Parcelable. writeToParcel and the Creator must walk the fields in the same
 * order. Each nullable object is preceded by an int flag, 0 for null and 1 for present. Nested
 * parts are written by calling their own writeToParcel and read back through their CREATOR.
 */
package com.pelratra.android.dateselector.calendar.net

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.common.calendar.legacy.model.CalendarColor
import com.pelratra.android.core.util.DateParser
import java.time.LocalDate

data class CarPriceHeatMapResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("error") val error: String? = null,
    @SerializedName("parameters") val parameters: CarPriceHeatMapRequest? = null,
    @SerializedName("calendar") val calendar: Map<String, ColorPrice>? = null,
    @SerializedName("legend") val legend: Legend? = null
) : Parcelable {

    /**
     * Looks up the string DateParser produces for the date. Returns null when there is no
     * calendar, no entry for that date, or the entry has no color.
     */
    fun getColorForDate(date: LocalDate): CalendarColor? {
        return calendar?.get(DateParser.toString(date))?.color
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(error)
        if (parameters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writes the request's fields inline with no class name, which is why the Creator
            // reads them straight through CarPriceHeatMapRequest.CREATOR.
            parameters.writeToParcel(dest, flags)
        }
        if (calendar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The entry count goes first so the reader knows how many key and value pairs follow;
            // a map with two dates writes flag 1, size 2, then key, ColorPrice, key, ColorPrice.
            dest.writeInt(calendar.size)
            calendar.forEach {
                dest.writeString(it.key)
                it.value.writeToParcel(dest, flags)
            }
        }
        if (legend == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            legend.writeToParcel(dest, flags)
        }
    }

    companion object {

        class Creator : Parcelable.Creator<CarPriceHeatMapResponse> {
            override fun createFromParcel(source: Parcel): CarPriceHeatMapResponse = CarPriceHeatMapResponse(
                source.readInt() != 0,
                source.readString(),
                if (source.readInt() == 0) null else CarPriceHeatMapRequest.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    // LinkedHashMap keeps the entries in the order they were written, and it is
                    // sized up front from the count.
                    val calendarMap = LinkedHashMap<String, ColorPrice>(size)
                    for (i in (0 until size)) {
                        val string = source.readString() ?: ""
                        val colorPrice = ColorPrice.CREATOR.createFromParcel(source)
                        calendarMap[string] = colorPrice
                    }
                    calendarMap
                },
                if (source.readInt() != 0) Legend.CREATOR.createFromParcel(source) else null
            )

            override fun newArray(size: Int): Array<CarPriceHeatMapResponse?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CarPriceHeatMapResponse> = Creator()
    }
}
