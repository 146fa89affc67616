/*
 * Lists the calendar colours, with names for Gson JSON, and parcels each colour as its constant
 * name.
 */
package com.pelratra.android.common.calendar.legacy.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class CalendarColor : Parcelable {

    @SerializedName("RED")
    RED,

    /**
     * In JSON this constant is read and written as "ORANGE", while the parcel carries its Kotlin
     * name YELLOW.
     */
    @SerializedName("ORANGE")
    YELLOW,

    @SerializedName("GREEN")
    GREEN;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarColor> = object : Parcelable.Creator<CalendarColor> {
            override fun createFromParcel(parcel: Parcel) = CalendarColor.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<CalendarColor>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
