/*
 * Lists the three colors a calendar day can carry. Gson reads them from JSON, and they pass
 * between Android components as a Parcelable that holds only the constant's name.
 */
package com.pelratra.android.dateselector.calendar.net

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Enum that denotes colors on the calendar
 */
enum class CalendarColor : Parcelable {
    @SerializedName("RED")
    RED,
    /**
     * Gson turns the JSON value ORANGE into YELLOW.
     */
    @SerializedName("ORANGE")
    YELLOW,
    @SerializedName("GREEN")
    GREEN;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class CalendarColorCreator : Parcelable.Creator<CalendarColor> {
        /**
         * valueOf needs the constant name that writeToParcel wrote, not the JSON name.
         */
        override fun createFromParcel(parcel: Parcel) = CalendarColor.valueOf(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<CalendarColor>(size)
    }

    companion object {
        @JvmField
        val CREATOR = CalendarColorCreator()
    }
}
