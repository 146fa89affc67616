/*
 * Carries the options of a packages date selector, including an optional DateRange, across Android
 * components by implementing Parcelable. writeToParcel writes the show-dates flag, then the layout
 * id, then the range, and the nested creator reads them in that same order. If either side is
 * reordered alone, every field after the change is read wrongly.
 */
package com.pelratra.android.dateselector

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import com.pelratra.android.search.packages.model.DateRange

data class PackagesFlexCalendarOptionsBundle(
    val packagesFlexOptionSelectorShowDates: Boolean,
    @LayoutRes val packagesFlexOptionSelectorLayoutId: Int,
    val packagesFlexOptionSelectorRange: DateRange?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (packagesFlexOptionSelectorShowDates) 1 else 0)
        dest.writeInt(packagesFlexOptionSelectorLayoutId)
        // writeParcelable accepts a null range, and the reading side then gets null back, which
        // the nullable property allows.
        dest.writeParcelable(packagesFlexOptionSelectorRange, flags)
    }

    class PackagesFlexCalendarOptionsBundleCreator : Parcelable.Creator<PackagesFlexCalendarOptionsBundle> {

        override fun createFromParcel(source: Parcel): PackagesFlexCalendarOptionsBundle {
            return PackagesFlexCalendarOptionsBundle(
                source.readInt() != 0,
                source.readInt(),
                source.readParcelable(PackagesFlexCalendarOptionsBundle::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PackagesFlexCalendarOptionsBundle?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PackagesFlexCalendarOptionsBundle> = PackagesFlexCalendarOptionsBundleCreator()
    }

}
