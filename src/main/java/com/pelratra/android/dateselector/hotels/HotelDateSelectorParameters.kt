/*
 * Carries hotel date-selector inputs across Android Parcel boundaries: start and end as Long
 * values, an optional HotelBuzzRequest, an optional inactive-option title, and optional earliest
 * and latest LocalDate bounds. A Parcel is read back strictly in the order it was written, so
 * writeToParcel and createFromParcel must stay in lockstep. Adding, removing or reordering a field
 * means changing both. The framework rebuilds instances through the CREATOR field.
 */
package com.pelratra.android.dateselector.hotels

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.dateselector.calendar.net.HotelBuzzRequest
import java.time.LocalDate

data class HotelDateSelectorParameters(
    val startDate: Long,
    val endDate: Long,
    val buzzRequest: HotelBuzzRequest?,
    val inactiveOptionTitle: String?,
    val earliestDate: LocalDate? = null,
    val latestDate: LocalDate? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(startDate)
        dest.writeLong(endDate)

        // A 1 or 0 presence flag comes first so the reader knows whether request bytes follow.
        // Without it, every later field would be read from the wrong position.
        if (buzzRequest != null) {
            dest.writeInt(1)
            // The request is written inline rather than through writeParcelable, so no class name
            // is stored and the reader must call HotelBuzzRequest.CREATOR itself.
            buzzRequest.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(inactiveOptionTitle)
        // LocalDate is Serializable, so both a date and null round-trip through Java serialization
        // here.
        dest.writeSerializable(earliestDate)
        dest.writeSerializable(latestDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotelDateSelectorParameters> = HotelDateSelectorParametersCreator()
    }

    class HotelDateSelectorParametersCreator : Parcelable.Creator<HotelDateSelectorParameters> {
        override fun createFromParcel(source: Parcel): HotelDateSelectorParameters {
            val startDate = source.readLong()
            val endDate = source.readLong()

            // Any nonzero flag counts as present, which matches the 1 written for a non-null
            // request.
            val buzzRequest = if (source.readInt() != 0) {
                HotelBuzzRequest.CREATOR.createFromParcel(source)
            } else {
                null
            }

            val inactiveOptionTitle = source.readString()
            // The cast throws ClassCastException if something other than a LocalDate or null was
            // serialized at this position.
            val earliestDate = source.readSerializable() as LocalDate?
            val latestDate = source.readSerializable() as LocalDate?

            return HotelDateSelectorParameters(startDate, endDate, buzzRequest, inactiveOptionTitle, earliestDate, latestDate)
        }

        override fun newArray(size: Int): Array<HotelDateSelectorParameters?> {
            return kotlin.arrayOfNulls(size)
        }
    }

}
