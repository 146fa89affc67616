/*
 * Saves and restores the price calendar wrapper's state through a Parcel. writeToParcel writes the
 * two flags as ints, 1 or 0, and then lets the date selector bundle append its own fields. CREATOR
 * reads them back in that same order, so a new field must sit at the same position in both.
 */
package com.pelratra.android.dateselector.flights.pricecalendar

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.dateselector.DateSelectorViewModelBundle

/**
 * Parcelable state of the price calendar wrapper: whether it is expanded, whether decorations are
 * always shown, and the state of its date selector.
 */
data class PriceCalendarWrapperBundle(
    val expanded: Boolean,
    val alwaysShowDecorations: Boolean,
    val viewModelBundle: DateSelectorViewModelBundle
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (expanded) 1 else 0)
        dest.writeInt(if (alwaysShowDecorations) 1 else 0)
        viewModelBundle.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceCalendarWrapperBundle> = object : Parcelable.Creator<PriceCalendarWrapperBundle> {
            // Any nonzero int reads as true. The nested bundle's creator then reads the remaining
            // fields from the parcel's current position.
            override fun createFromParcel(source: Parcel): PriceCalendarWrapperBundle = PriceCalendarWrapperBundle(
                source.readInt() != 0,
                source.readInt() != 0,
                DateSelectorViewModelBundle.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<PriceCalendarWrapperBundle?> = arrayOfNulls(size)
        }
    }
}
