/*
 * Packs the settings for one date-selector page into a Parcel and rebuilds them from one, so the
 * page's setup survives being passed through Android Parcels. A few common fields are always
 * present, and the rest are optional groups for the plain calendar, the price calendar and three
 * option-selector bundles, each null unless that page uses it. writeToParcel writes every field in
 * a fixed order, and the CREATOR reads them back in exactly that order. Most nullable values are
 * written after an int flag that says whether a value follows. Any change to one side must be made
 * to the other at the same position.
 */
package com.pelratra.android.dateselector

import android.os.Parcel
import android.os.Parcelable

import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription
import com.pelratra.android.dateselector.calendar.net.BuzzRequest
import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarFragmentViewModel

/**
 * The first four properties are required and always written. Every other property defaults to
 * null, so a caller sets only the group it needs and leaves the rest absent.
 */
data class DateSelectorFragmentViewModelBundle(
    val viewModelType: CalendarType,
    val isFragmentSelected: Boolean,
    val iconResourceId: Int,
    val position: Int,

    // Calendar Fragment Bundle
    val calendarStartDate: Long? = null,
    val calendarMinStartDate: Long? = null,
    val calendarEndDate: Long? = null,
    val calendarMaxEndDate: Long? = null,
    val calendarBuzzRequest: BuzzRequest? = null,
    val calendarBuzzShown: Boolean? = null,
    val calendarColorCodedCalendarEnabled: Boolean? = null,
    val calendarShowColorCodedLegend: Boolean? = null,
    val calendarOptionsViewModelType: DateSelectorType? = null,
    val calendarMaximumDaysScope: Int? = null,
    val calendarDisableDaysOutsideMaximumScope: Boolean? = null,
    val calendarSingleDateSelection: Boolean? = null,
    val calendarAllowSameTravelDates: Boolean? = null,

    // Price Calendar Fragment Bundle
    val priceCalendarJourney: PriceCalendarFragmentViewModel.Journey? = null,
    val priceCalendarHasError: Boolean? = null,
    val priceCalendarHasPrices: Boolean? = null,
    val priceCalendarInHeaderMode: Boolean? = null,
    val priceCalendarIsInfoButtonEnabled: Boolean? = null,
    val priceCalendarShowInfoButton: Boolean? = null,
    val priceCalendarGraphAnimateToTop: Boolean? = null,
    val priceCalendarGeneralErrorTitle: String? = null,
    val priceCalendarErrorMessage: String? = null,
    val priceCalendarErrorButtonText: String? = null,

    // FlexCalendar Options Selector Fragment Bundle
    val flexOptionSelectorBundle: FlexCalendarOptionsBundle? = null,

    // Packages Flex Calendar Options Selector Fragment Bundle
    val packagesFlexOptionSelectorBundle: PackagesFlexCalendarOptionsBundle? = null,

    // Time Range Calendar Options Selector Fragment Bundle
    val timeRangeOptionsSelectorBundle: TimeRangeCalendarOptionsBundle? = null,

    val tripsContentDescription: CalendarContentDescription? = null
) : Parcelable {

    // Returning 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int = 0

    // The write order here is the read order in CREATOR.createFromParcel. Most nullable fields
    // write an int flag first: 1 means a value follows and 0 means nothing follows. The buzz
    // request and the three error strings are the exceptions, because their Parcel calls record
    // null themselves.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums are stored by name and rebuilt with valueOf, which throws IllegalArgumentException
        // if the name is no longer a constant. Renaming a CalendarType constant therefore breaks
        // reading parcels written under the old name.
        dest.writeString(viewModelType.name)
        // A Boolean is stored as an int, 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (isFragmentSelected) 1 else 0)
        dest.writeInt(iconResourceId)
        dest.writeInt(position)

        // For example, calendarStartDate = 1700000000000L writes int 1 followed by that long,
        // while null writes only int 0. The reader checks the flag before deciding whether to read
        // a long.
        if (calendarStartDate != null) {
            dest.writeInt(1)
            dest.writeLong(calendarStartDate)
        } else {
            dest.writeInt(0)
        }
        if (calendarMinStartDate != null) {
            dest.writeInt(1)
            dest.writeLong(calendarMinStartDate)
        } else {
            dest.writeInt(0)
        }
        if (calendarEndDate != null) {
            dest.writeInt(1)
            dest.writeLong(calendarEndDate)
        } else {
            dest.writeInt(0)
        }
        if (calendarMaxEndDate != null) {
            dest.writeInt(1)
            dest.writeLong(calendarMaxEndDate)
        } else {
            dest.writeInt(0)
        }
        // No presence flag here, because writeParcelable records a null itself. The reader matches
        // this with readParcelable.
        dest.writeParcelable(calendarBuzzRequest, flags)
        // A nullable Boolean takes two ints: the presence flag, then the value. So true writes
        // 1,1, false writes 1,0, and null writes only 0.
        if (calendarBuzzShown != null) {
            dest.writeInt(1)
            dest.writeInt(if (calendarBuzzShown) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (calendarColorCodedCalendarEnabled != null) {
            dest.writeInt(1)
            dest.writeInt(if (calendarColorCodedCalendarEnabled) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (calendarShowColorCodedLegend != null) {
            dest.writeInt(1)
            dest.writeInt(if (calendarShowColorCodedLegend) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // This enum is also stored by name and is only present when the flag is 1.
        if (calendarOptionsViewModelType != null) {
            dest.writeInt(1)
            dest.writeString(calendarOptionsViewModelType.name)
        } else {
            dest.writeInt(0)
        }
        // The int is written unchanged after its flag, so 0 and negative values round-trip as they
        // are.
        if (calendarMaximumDaysScope != null) {
            dest.writeInt(1)
            dest.writeInt(calendarMaximumDaysScope)
        } else {
            dest.writeInt(0)
        }
        if (calendarDisableDaysOutsideMaximumScope != null) {
            dest.writeInt(1)
            dest.writeInt(if (calendarDisableDaysOutsideMaximumScope) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (calendarSingleDateSelection != null) {
            dest.writeInt(1)
            dest.writeInt(if (calendarSingleDateSelection) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (calendarAllowSameTravelDates != null) {
            dest.writeInt(1)
            dest.writeInt(if (calendarAllowSameTravelDates) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // The nested object writes its own fields straight into this parcel, with no class name,
        // after the flag. The reader must therefore call Journey.CREATOR directly at this
        // position. Flags of 0 are passed to the nested writer rather than the incoming flags.
        if (priceCalendarJourney != null) {
            dest.writeInt(1)
            priceCalendarJourney.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (priceCalendarHasError != null) {
            dest.writeInt(1)
            dest.writeInt(if (priceCalendarHasError) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (priceCalendarHasPrices != null) {
            dest.writeInt(1)
            dest.writeInt(if (priceCalendarHasPrices) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (priceCalendarInHeaderMode != null) {
            dest.writeInt(1)
            dest.writeInt(if (priceCalendarInHeaderMode) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (priceCalendarIsInfoButtonEnabled != null) {
            dest.writeInt(1)
            dest.writeInt(if (priceCalendarIsInfoButtonEnabled) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (priceCalendarShowInfoButton != null) {
            dest.writeInt(1)
            dest.writeInt(if (priceCalendarShowInfoButton) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (priceCalendarGraphAnimateToTop != null) {
            dest.writeInt(1)
            dest.writeInt(if (priceCalendarGraphAnimateToTop) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // writeString accepts null and readString returns it, so these three strings need no
        // presence flag.
        dest.writeString(priceCalendarGeneralErrorTitle)
        dest.writeString(priceCalendarErrorMessage)
        dest.writeString(priceCalendarErrorButtonText)
        // The three option bundles follow the same pattern as the journey. Each is written inline
        // after its flag, and the reader calls that type's own CREATOR.
        if (flexOptionSelectorBundle != null) {
            dest.writeInt(1)
            flexOptionSelectorBundle.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (packagesFlexOptionSelectorBundle != null) {
            dest.writeInt(1)
            packagesFlexOptionSelectorBundle.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (timeRangeOptionsSelectorBundle != null) {
            dest.writeInt(1)
            timeRangeOptionsSelectorBundle.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // This is the last field written, so any new field added after it must also be read after
        // the content description.
        if (tripsContentDescription != null) {
            dest.writeInt(1)
            dest.writeString(tripsContentDescription.name)
        } else {
            dest.writeInt(0)
        }
    }

    // Android looks up a static field named CREATOR when it restores a Parcelable. @JvmField
    // exposes the property as that field rather than behind a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateSelectorFragmentViewModelBundle> =
            object : Parcelable.Creator<DateSelectorFragmentViewModelBundle> {
                // Constructor arguments are passed by position, and Kotlin evaluates them left to
                // right. So each read happens in the order the writer wrote, and each argument
                // must sit in the same position as its property. Every `readInt() != 0` check
                // consumes a presence flag before the optional value. readParcelable is given this
                // class's class loader so it can locate the BuzzRequest class.
                override fun createFromParcel(source: Parcel): DateSelectorFragmentViewModelBundle? {
                    return DateSelectorFragmentViewModelBundle(
                        CalendarType.valueOf(source.readString()),
                        source.readInt() != 0,
                        source.readInt(),
                        source.readInt(),
                        if (source.readInt() != 0) source.readLong() else null,
                        if (source.readInt() != 0) source.readLong() else null,
                        if (source.readInt() != 0) source.readLong() else null,
                        if (source.readInt() != 0) source.readLong() else null,
                        source.readParcelable(
                            DateSelectorFragmentViewModelBundle::class.java.classLoader
                        ),
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        if (source.readInt() != 0) DateSelectorType.valueOf(source.readString()) else null,
                        if (source.readInt() != 0) source.readInt() else null,
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        if (source.readInt() != 0) PriceCalendarFragmentViewModel.Journey.CREATOR.createFromParcel(source) else null,
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) FlexCalendarOptionsBundle.CREATOR.createFromParcel(source) else null,
                        if (source.readInt() != 0) PackagesFlexCalendarOptionsBundle.CREATOR.createFromParcel(source) else null,
                        if (source.readInt() != 0) TimeRangeCalendarOptionsBundle.CREATOR.createFromParcel(source) else null,
                        if (source.readInt() != 0) CalendarContentDescription.valueOf(source.readString()) else null)
                }

                // This is required by Parcelable.Creator for building typed arrays. It returns an
                // array of the requested size filled with nulls.
                override fun newArray(size: Int): Array<DateSelectorFragmentViewModelBundle?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
