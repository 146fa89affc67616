/*
 * Parcelable bundle of calendar settings: a position, an icon resource, an option-selection
 * switch, an optional BuzzRequest and optional date bounds. writeToParcel and ParcelCreator must
 * keep the same field order, since the parcel is read back in sequence.
 */
package com.pelratra.android.dateselector.calendar

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.dateselector.calendar.net.BuzzRequest
import java.time.LocalDate

@SuppressLint("ParcelCreator")
data class CalendarViewModelParameters @JvmOverloads constructor(
    val position: Int,
    val iconResourceId: Int,
    val showOptionSelection: Boolean,
    val buzzRequest: BuzzRequest? = null,
    val minSelectedDate: LocalDate? = null,
    val maxSelectedDate: LocalDate? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        dest.writeInt(iconResourceId)
        // The Boolean is stored as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (showOptionSelection) 1 else 0)
        dest.writeParcelable(buzzRequest, flags)
        // Dates travel as Serializable; a null date round-trips as null, which the reader's
        // nullable cast allows.
        dest.writeSerializable(minSelectedDate)
        dest.writeSerializable(maxSelectedDate)
    }

    class ParcelCreator : Parcelable.Creator<CalendarViewModelParameters> {
        override fun createFromParcel(source: Parcel): CalendarViewModelParameters {
            return CalendarViewModelParameters(
                position = source.readInt(),
                iconResourceId = source.readInt(),
                showOptionSelection = source.readInt() != 0,
                buzzRequest = source.readParcelable(CalendarViewModelParameters::class.java.classLoader),
                minSelectedDate = source.readSerializable() as LocalDate?,
                maxSelectedDate = source.readSerializable() as LocalDate?,
            )
        }

        override fun newArray(size: Int): Array<CalendarViewModelParameters?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarViewModelParameters> = ParcelCreator()
    }
}
