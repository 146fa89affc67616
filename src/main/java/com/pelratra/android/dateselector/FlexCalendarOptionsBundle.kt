/*
 * Carries the options of a flexible-date selector between Android components by implementing
 * Parcelable. writeToParcel flattens the five fields in constructor order, and the nested creator
 * rebuilds an instance by reading them back in that same order, so the two methods must change
 * together. The companion exposes that creator as the static CREATOR field the framework looks up.
 */
package com.pelratra.android.dateselector

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes

data class FlexCalendarOptionsBundle(
    val flexOptionSelectorShowDates: Boolean,
    @LayoutRes val flexOptionSelectorLayoutId: Int,
    val flexOptionSelectorInactiveOptionTitle: String?,
    val flexOptionSelectorReturnVisibility: Boolean,
    val flexOptionSelectorFlexOptionsVisibility: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans travel as ints, 1 for true and 0 for false, and the creator reads any nonzero
        // value back as true.
        dest.writeInt(if (flexOptionSelectorShowDates) 1 else 0)
        dest.writeInt(flexOptionSelectorLayoutId)
        dest.writeString(flexOptionSelectorInactiveOptionTitle)
        dest.writeInt(if (flexOptionSelectorReturnVisibility) 1 else 0)
        dest.writeInt(if (flexOptionSelectorFlexOptionsVisibility) 1 else 0)
    }

    class FlexCalendarOptionsBundleCreator : Parcelable.Creator<FlexCalendarOptionsBundle> {

        override fun createFromParcel(source: Parcel): FlexCalendarOptionsBundle {
            return FlexCalendarOptionsBundle(
                source.readInt() != 0,
                source.readInt(),
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FlexCalendarOptionsBundle?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FlexCalendarOptionsBundle> = FlexCalendarOptionsBundleCreator()
    }

}
