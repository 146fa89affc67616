/*
 * Holds a header title and an elevation flag as a parcelable list item. writeToParcel writes the
 * title and then the flag as an int, and CREATOR reads them back in that same order, so both sides
 * must change together. Every instance reports the same item id, whatever its title.
 */
package com.pelratra.android.trips.summaries.adapters.items

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.trips.summaries.adapters.items.ElevatableHeaderItem

data class TripSimpleHeaderItem(
    val title: String,
    override val elevateHeader: Boolean = false
) : BaseHeaderItem(), ElevatableHeaderItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripSimpleHeaderItem> = object : Parcelable.Creator<TripSimpleHeaderItem> {
            override fun createFromParcel(source: Parcel): TripSimpleHeaderItem? {
                // The !! throws if the parcel holds a null title, and any nonzero int reads as
                // true.
                return TripSimpleHeaderItem(source.readString()!!, source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<TripSimpleHeaderItem?>? {
                return arrayOfNulls<TripSimpleHeaderItem>(size)
            }
        }
        private const val ID = "TripSimpleHeaderItem.ID"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getItemId(): String {
        return ID
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Written as 1 or 0 because Parcel has no boolean write here.
        dest.writeInt((if (elevateHeader) 1 else 0))
    }
}
