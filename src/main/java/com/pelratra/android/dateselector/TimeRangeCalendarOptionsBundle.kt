/*
 * Carries the options of a time-range selector, a show-dates flag and a layout resource id, across
 * Android components by implementing Parcelable. The creator reads the two ints in the order
 * writeToParcel writes them.
 */
package com.pelratra.android.dateselector

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes

data class TimeRangeCalendarOptionsBundle(
    val timeRangeSelectorShowDates: Boolean,
    @LayoutRes val timeRangeSelectorLayoutId: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and on reading any nonzero int becomes true.
        dest.writeInt(if (timeRangeSelectorShowDates) 1 else 0)
        dest.writeInt(timeRangeSelectorLayoutId)
    }

    class TimeRangeCalendarOptionsBundleCreator : Parcelable.Creator<TimeRangeCalendarOptionsBundle> {

        override fun createFromParcel(source: Parcel): TimeRangeCalendarOptionsBundle {
            return TimeRangeCalendarOptionsBundle(
                source.readInt() != 0,
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<TimeRangeCalendarOptionsBundle?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TimeRangeCalendarOptionsBundle> = TimeRangeCalendarOptionsBundleCreator()
    }

}
