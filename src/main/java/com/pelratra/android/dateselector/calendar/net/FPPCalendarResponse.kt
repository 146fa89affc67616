/*
 * Carries the success flag, error text and per-date color map that the price-prediction calendar
 * endpoint returns, as Gson fills them in. It finds a day's color by formatting the date with
 * DateParser to match the map keys. For parceling, writeToParcel and the creator must stay in
 * step, writing and reading the same fields in the same order, with each entry's value written by
 * FPPData itself.
 */
package com.pelratra.android.dateselector.calendar.net

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.DateParser
import java.time.LocalDate

/**
 * Parcelable data class for FPP data response
 */
data class FPPCalendarResponse(@SerializedName("success") val success: Boolean = false,
                               @SerializedName("error") val error: String? = null,
                               @SerializedName("calendar") val calendar: Map<String, FPPData>? = null): Parcelable {

    fun getColorForDate(date: LocalDate): CalendarColor? {
        // Returns null when the map is absent, when the formatted date is not a key, or when the
        // entry has no color.
        return calendar?.get(DateParser.toString(date))?.color
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(error)

        // A 1 or 0 marker comes before the map so a null map and an empty map round-trip
        // differently; an empty map writes 1 and then a count of 0.
        if (calendar != null) {
            dest.writeInt(1)
            dest.writeInt(calendar.size)

            calendar.forEach {
                dest.writeString(it.key)
                // Each key string is followed directly by FPPData's own flag-and-name layout,
                // which the creator reads back with FPPData.CREATOR.
                it.value.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
    }

    class FPPCalendarResponseCreator : Parcelable.Creator<FPPCalendarResponse> {
        override fun createFromParcel(parcel: Parcel): FPPCalendarResponse {
            val success = parcel.readInt() != 0
            val error = parcel.readString()
            val calendarMap: Map<String, FPPData>?

            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                calendarMap = mutableMapOf()

                // The range 1..count is empty when count is 0, so an empty map comes back empty
                // rather than null.
                for (i in 1..count) {
                    val key = parcel.readString()
                    val data = FPPData.CREATOR.createFromParcel(parcel)
                    calendarMap[key] = data
                }
            } else {
                calendarMap = null
            }

            return FPPCalendarResponse(success, error, calendarMap)
        }

        override fun newArray(size: Int) = arrayOfNulls<FPPCalendarResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR = FPPCalendarResponseCreator()
    }
}
