/*
 * Saves and restores the state of one date selector through a Parcel. writeToParcel writes every
 * constructor property in declaration order, and CREATOR reads them back in exactly that order.
 * Adding, removing or reordering a property therefore means changing both places together, or
 * every value after the change is misread. Enums travel as their names, optional numbers and
 * booleans as tagged values, and nested parameter objects as Parcelables. Each of these can come
 * back as null.
 */
package com.pelratra.android.dateselector

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.dateselector.calendar.model.GermanFlexDateOptions
import com.pelratra.android.dateselector.flights.FlightDateSelectorParameters
import com.pelratra.android.dateselector.hotels.HotelDateSelectorParameters
import com.pelratra.android.dateselector.packages.PackagesDateSelectorParameters
import com.pelratra.android.dateselector.trips.TripsDateSelectorParameters
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy
import com.pelratra.android.tracking.pagetypes.VsPageType

/**
 * Parcelable holder for the state of one date selector. The common dates are always set; every
 * product-specific field is nullable and defaults to null, so one bundle type can carry any
 * selector. viewModelType says which selector toDateSelectorViewModel rebuilds.
 */
data class DateSelectorViewModelBundle(
    val viewModelType: ProductType,
    val selectedPage: Int,
    val startDate: Long,
    val endDate: Long,
    val tripCalendarEvent: VsPageType? = null,
    val singleDateSelection: Boolean,
    val originalStartDate: Long? = null,
    val originalEndDate: Long? = null,

    // Cars
    val carStartTimeSeconds: Long? = null,
    val carEndTimeSeconds: Long? = null,
    val carOriginalStartTimeSeconds: Long? = null,
    val carOriginalEndTimeSeconds: Long? = null,
    val carFormType: String? = null,

    // Hotels
    val hotelDateSelectorParameters: HotelDateSelectorParameters? = null,

    // Flights and flight results
    val flightDateSelectorParameters: FlightDateSelectorParameters? = null,
    val flightStartDatePickerOption: DatePickerFlexibleDateOption? = null,
    val flightEndDatePickerOption: DatePickerFlexibleDateOption? = null,

    // Packages
    val packagesDateSelectorParameters: PackagesDateSelectorParameters? = null,
    val packagesFlexChecked: Boolean? = null,
    val packagesStrategy: PackageFlexDateStrategy? = null,
    val packagesHasDurationOption: Boolean? = null,
    val packagesSelectedDuration: GermanFlexDateOptions? = null,

    // Trips
    val tripsDateSelectorParameters: TripsDateSelectorParameters? = null
) : Parcelable {

    /**
     * None of the written values carries a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Parcel data is positional: the creator reads the fields back in this order. Enums go by
     * name, nullable values behind a presence int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored by name; on restore, ProductType.valueOf throws IllegalArgumentException if no
        // constant with that name exists anymore.
        dest.writeString(viewModelType.name)
        dest.writeInt(selectedPage)
        dest.writeLong(startDate)
        dest.writeLong(endDate)
        // A null enum is written as a null string; the reader sees null and skips valueOf, so the
        // field comes back null.
        dest.writeString(tripCalendarEvent?.name)
        // Booleans go as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (singleDateSelection) 1 else 0)
        // writeValue tags the boxed Long with its type, and a null is written with a null tag.
        // readValue then returns null, and the cast to Long? accepts it, so unset dates survive
        // the round trip.
        dest.writeValue(originalStartDate)
        dest.writeValue(originalEndDate)
        dest.writeValue(carStartTimeSeconds)
        dest.writeValue(carEndTimeSeconds)
        dest.writeValue(carOriginalStartTimeSeconds)
        dest.writeValue(carOriginalEndTimeSeconds)
        dest.writeString(carFormType)
        // A null parcelable is written as a null class name, and readParcelable returns null for
        // it.
        dest.writeParcelable(hotelDateSelectorParameters, flags)
        dest.writeParcelable(flightDateSelectorParameters, flags)
        dest.writeString(flightStartDatePickerOption?.name)
        dest.writeString(flightEndDatePickerOption?.name)
        dest.writeParcelable(packagesDateSelectorParameters, flags)
        dest.writeValue(packagesFlexChecked)
        // Written as a Parcelable, so PackageFlexDateStrategy must implement Parcelable for this
        // call to compile.
        dest.writeParcelable(packagesStrategy, flags)
        dest.writeValue(packagesHasDurationOption)
        dest.writeString(packagesSelectedDuration?.name)
        dest.writeParcelable(tripsDateSelectorParameters, flags)
    }

    companion object {
        /**
         * Exposes CREATOR as a real static field, which is what Android looks up by reflection
         * when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DateSelectorViewModelBundle> = object : Parcelable.Creator<DateSelectorViewModelBundle> {
            override fun createFromParcel(source: Parcel): DateSelectorViewModelBundle {
                // Used by readValue and readParcelable to resolve the parcelled classes.
                val loader = DateSelectorViewModelBundle::class.java.classLoader
                return DateSelectorViewModelBundle(
                    viewModelType = ProductType.valueOf(source.readString()!!),
                    selectedPage = source.readInt(),
                    startDate = source.readLong(),
                    endDate = source.readLong(),
                    tripCalendarEvent = source.readString()?.let { VsPageType.valueOf(it) },
                    singleDateSelection = source.readInt() != 0,
                    originalStartDate = source.readValue(loader) as Long?,
                    originalEndDate = source.readValue(loader) as Long?,
                    carStartTimeSeconds = source.readValue(loader) as Long?,
                    carEndTimeSeconds = source.readValue(loader) as Long?,
                    carOriginalStartTimeSeconds = source.readValue(loader) as Long?,
                    carOriginalEndTimeSeconds = source.readValue(loader) as Long?,
                    carFormType = source.readString(),
                    hotelDateSelectorParameters = source.readParcelable(loader),
                    flightDateSelectorParameters = source.readParcelable(loader),
                    flightStartDatePickerOption = source.readString()?.let { DatePickerFlexibleDateOption.valueOf(it) },
                    flightEndDatePickerOption = source.readString()?.let { DatePickerFlexibleDateOption.valueOf(it) },
                    packagesDateSelectorParameters = source.readParcelable(loader),
                    packagesFlexChecked = source.readValue(loader) as Boolean?,
                    packagesStrategy = source.readParcelable(loader),
                    packagesHasDurationOption = source.readValue(loader) as Boolean?,
                    packagesSelectedDuration = source.readString()?.let { GermanFlexDateOptions.valueOf(it) },
                    tripsDateSelectorParameters = source.readParcelable(loader)
                )
            }

            // Returns an array of nulls for the parcel framework to fill.
            override fun newArray(size: Int): Array<DateSelectorViewModelBundle?> = arrayOfNulls(size)
        }
    }
}
