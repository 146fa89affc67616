/*
 * Wraps the optional color that Gson reads for one calendar date, and parcels it as a presence
 * flag followed by the enum constant name.
 */
package com.pelratra.android.dateselector.calendar.net

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parcelable data class for FPP data
 */
data class FPPData(@SerializedName("color") val color: CalendarColor? = null): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null color writes only 0, so the reader must check the flag before it reads a string.
        if (color != null) {
            dest.writeInt(1)
            dest.writeString(color.name)
        } else {
            dest.writeInt(0)
        }
    }

    class FPPDataCreator : Parcelable.Creator<FPPData> {
        override fun createFromParcel(parcel: Parcel): FPPData {
            val colorString = parcel.readInt() != 0
            // The string is read only when the flag is nonzero, and it must be a constant name
            // such as YELLOW.
            val color = if (colorString) CalendarColor.valueOf(parcel.readString()) else null

            return FPPData(color)
        }

        override fun newArray(size: Int) = arrayOfNulls<FPPData>(size)
    }

    companion object {
        @JvmField
        val CREATOR = FPPDataCreator()
    }
}
