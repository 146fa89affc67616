/*
 * Holds the date range and start time for a ground transfer date selector. It writes them to a
 * Parcel and restores them as three longs in a fixed order.
 */
package com.pelratra.android.dateselector.groundtransfer

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.dateselector.epochMillisFromLocalDate
import java.time.LocalDate

data class GroundTransferDateSelectorParameters(
    val startDate: Long,
    val endDate: Long = LocalDate.now().plusYears(1).epochMillisFromLocalDate(),
    val startTimeSeconds: Long
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(startDate)
            writeLong(endDate)
            writeLong(startTimeSeconds)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroundTransferDateSelectorParameters> =
            GroundTransferDateSelectorParametersCreator()
    }

    class GroundTransferDateSelectorParametersCreator : Parcelable.Creator<GroundTransferDateSelectorParameters> {
        /**
         * All three values are passed by position, so the stored endDate is used and the one-year
         * default is not recomputed.
         */
        override fun createFromParcel(parcel: Parcel) =
            GroundTransferDateSelectorParameters(parcel.readLong(), parcel.readLong(), parcel.readLong())
        override fun newArray(size: Int) = arrayOfNulls<GroundTransferDateSelectorParameters>(size)
    }
}
