/*
 * Represents a calendar selection as either one flexible date or a start/end range, and both kinds
 * can be stored in an Android Parcel. Each kind writes its FlexDate fields in a fixed order. Its
 * CREATOR reads them back in that same order, so the two sides must always change together.
 */
package com.pelratra.android.common.calendar.domain

import android.os.Parcel
import android.os.Parcelable

sealed interface CalendarDate : Parcelable {
    data class Single(val date: FlexDate) : CalendarDate {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Single> = object : Parcelable.Creator<Single> {
                override fun createFromParcel(parcel: Parcel) = Single(
                    date = FlexDate.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<Single>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            date.writeToParcel(parcel, flags)
        }
    }

    data class Range(
        val start: FlexDate,
        val end: FlexDate,
        val activeType: RangeType = RangeType.START,
    ) : CalendarDate {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Range> = object : Parcelable.Creator<Range> {
                // Reads start, end, then the active type's name, which is the order writeToParcel
                // writes them, so the fields stay aligned.
                override fun createFromParcel(parcel: Parcel) = Range(
                    start = FlexDate.CREATOR.createFromParcel(parcel),
                    end = FlexDate.CREATOR.createFromParcel(parcel),
                    activeType = RangeType.valueOf(parcel.readString()!!)
                )

                override fun newArray(size: Int) = arrayOfNulls<Range>(size)
            }
        }

        init {
            // Order is checked only when both ends are set, so a range with a null start or end is
            // allowed. A start after its end throws IllegalArgumentException, and this also
            // happens while unparcelling.
            require(start.value == null || end.value == null || start.value <= end.value)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            start.writeToParcel(parcel, flags)
            end.writeToParcel(parcel, flags)
            parcel.writeString(activeType.name)
        }
    }
}
