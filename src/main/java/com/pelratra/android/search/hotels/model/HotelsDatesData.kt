/*
 * Concrete check-in and check-out pair used as search dates, with stay-length limits held in
 * mutable companion fields. ensureConsistentState returns a copy whose check-out is clamped by
 * those limits. writeToParcel and the creator pass both dates as Serializable values in the order
 * check-in, then check-out.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class HotelsDatesData(
    override val checkIn: LocalDate,
    override val checkOut: LocalDate,
) : HotelSearchRequestDates, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotelsDatesData> = HotelsDatesDataCreator()

        @JvmField
        var DEFAULT_STAY_LENGTH_DAYS = 3
        @JvmField
        var MINIMUM_STAY_LENGTH_DAYS = 1
        @JvmField
        var MAXIMUM_STAY_LENGTH_DAYS = 365
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(checkIn)
        parcel.writeSerializable(checkOut)
    }

    /**
     * With the default limits and check-in on the 10th, a check-out on or before the 10th becomes
     * the 11th. A check-out more than 365 days after check-in becomes exactly 365 days after.
     * Check-in is never changed. The minimum is applied first, so if the limits were set with the
     * minimum above the maximum, the maximum would win.
     */
    fun ensureConsistentState(): HotelsDatesData {
        // Clamp the check-out date between the minimum and maximum stay length after check-in
        val tempCheckOut =
            checkIn.plusDays(MINIMUM_STAY_LENGTH_DAYS.toLong())
                .let { checkOut.takeUnless { currentCheckOut -> currentCheckOut.isBefore(it) } ?: it }
                .let {
                    checkIn.plusDays(MAXIMUM_STAY_LENGTH_DAYS.toLong())
                        .let { maxDate -> it.takeUnless { date -> date.isAfter(maxDate) } ?: maxDate }
                }

        return HotelsDatesData(checkIn, tempCheckOut)
    }

    class HotelsDatesDataCreator : Parcelable.Creator<HotelsDatesData> {
        override fun createFromParcel(parcel: Parcel): HotelsDatesData {
            return HotelsDatesData(parcel.readSerializable() as LocalDate, parcel.readSerializable() as LocalDate)
        }

        override fun newArray(size: Int): Array<HotelsDatesData?> {
            return arrayOfNulls(size)
        }
    }
}
