/*
 * Carries the selected date, optional selectable bounds and a content description for the trips
 * date selector, and lets them travel in a Parcel. writeToParcel and
 * ParcelCreator.createFromParcel must use the same field order: a long, two serialized LocalDate
 * values, then the enum name.
 */
package com.pelratra.android.dateselector.trips

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription
import java.time.LocalDate

@SuppressLint("ParcelCreator")
data class TripsDateSelectorParameters(
    val selectedDate: Long,
    val minSelectedDate: LocalDate?,
    val maxSelectedDate: LocalDate?,
    val calendarDayDescription: CalendarContentDescription
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Nullable bounds go through writeSerializable, so a null bound reads back as null. The enum
     * is written by name so that valueOf can rebuild it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(selectedDate)
        dest.writeSerializable(minSelectedDate)
        dest.writeSerializable(maxSelectedDate)
        dest.writeString(calendarDayDescription.name)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable framework
         * looks for the creator.
         */
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TripsDateSelectorParameters> {

        /**
         * Reads in write order. A name that matches no CalendarContentDescription constant makes
         * valueOf throw.
         */
        override fun createFromParcel(source: Parcel) = TripsDateSelectorParameters(
            source.readLong(), source.readSerializable() as LocalDate?, source.readSerializable() as LocalDate?,
            CalendarContentDescription.valueOf(source.readString())
        )

        override fun newArray(size: Int) = arrayOfNulls<TripsDateSelectorParameters>(size)

    }

}
