/*
 * Bundles the inputs of the flight date selector so they can cross Android component boundaries as
 * a Parcelable. writeToParcel and ParametersCreator.createFromParcel read and write the same
 * fields in the same order; any change to one must be mirrored in the other. Booleans travel as
 * ints and the flex options as enum names. The dates are written as Serializable, and the optional
 * FlightBuzzRequest is preceded by a presence flag.
 */
package com.pelratra.android.dateselector.flights

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.dateselector.calendar.net.FlightBuzzRequest
import java.time.LocalDate

data class FlightDateSelectorParameters(
    val startDate: Long,
    val endDate: Long,
    val originIata: String? = null,
    val destinationIata: String? = null,
    val selectedPage: Int,
    val singleDateSelection: Boolean,
    val segmentNumber: Int,
    val disablePriceGraph: Boolean,
    val disableFlexOptions: Boolean,
    val inactiveOptionTitle: String? = "",
    val buzzRequest: FlightBuzzRequest?,
    val departureFlex: DatePickerFlexibleDateOption = DatePickerFlexibleDateOption.EXACT,
    val returnFlex: DatePickerFlexibleDateOption = DatePickerFlexibleDateOption.EXACT,
    val minSelectedDate: LocalDate? = null,
    val maxSelectedDate: LocalDate? = null,
    val searchFormType: String?
) : Parcelable {

    /**
     * Zero tells Android the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startDate)
        parcel.writeLong(endDate)
        parcel.writeString(originIata)
        parcel.writeString(destinationIata)
        parcel.writeInt(selectedPage)
        // True is written as 1; the reader treats any nonzero int as true.
        parcel.writeInt(if (singleDateSelection) 1 else 0)
        parcel.writeInt(segmentNumber)
        parcel.writeInt(if (disablePriceGraph) 1 else 0)
        parcel.writeInt(if (disableFlexOptions) 1 else 0)
        parcel.writeString(inactiveOptionTitle)
        // The 1/0 marker lets the reader know whether a nested FlightBuzzRequest follows before it
        // tries to read one.
        if (buzzRequest != null) {
            parcel.writeInt(1)
            buzzRequest.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Stored by name, so restoring with valueOf fails if the constant is renamed or removed.
        parcel.writeString(departureFlex.name)
        parcel.writeString(returnFlex.name)
        // writeSerializable accepts null, so absent bounds round-trip as null.
        parcel.writeSerializable(minSelectedDate)
        parcel.writeSerializable(maxSelectedDate)
        parcel.writeString(searchFormType)
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch shifts every later
     * value.
     */
    class ParametersCreator : Parcelable.Creator<FlightDateSelectorParameters> {
        override fun createFromParcel(parcel: Parcel): FlightDateSelectorParameters {
            return FlightDateSelectorParameters(
                startDate = parcel.readLong(),
                endDate = parcel.readLong(),
                originIata = parcel.readString(),
                destinationIata = parcel.readString(),
                selectedPage = parcel.readInt(),
                singleDateSelection = parcel.readInt() != 0,
                segmentNumber = parcel.readInt(),
                disablePriceGraph = parcel.readInt() != 0,
                disableFlexOptions = parcel.readInt() != 0,
                inactiveOptionTitle = parcel.readString(),
                buzzRequest = if (parcel.readInt() != 0) FlightBuzzRequest.CREATOR.createFromParcel(
                    parcel
                ) else null,
                departureFlex = DatePickerFlexibleDateOption.valueOf(parcel.readString()!!),
                returnFlex = DatePickerFlexibleDateOption.valueOf(parcel.readString()!!),
                minSelectedDate = parcel.readSerializable() as LocalDate?,
                maxSelectedDate = parcel.readSerializable() as LocalDate?,
                searchFormType = parcel.readString()
            )
        }

        /**
         * Required by Parcelable.Creator for array unmarshalling; slots start null.
         */
        override fun newArray(size: Int): Array<FlightDateSelectorParameters?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the form Android's Parcelable machinery
         * looks up by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FlightDateSelectorParameters> = ParametersCreator()
    }
}
