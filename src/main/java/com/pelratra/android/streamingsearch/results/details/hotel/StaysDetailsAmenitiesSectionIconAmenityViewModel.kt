/*
 * A list row that pairs an icon resource id with amenity text, names the layout its binding uses,
 * and is rebuilt from a Parcel through CREATOR.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

public data class StaysDetailsAmenitiesSectionIconAmenityViewModel(val iconResId: Int, val amenityText : String?) : ListItem, Parcelable {

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.streamingsearch_stays_details_amenity_with_icon, 101)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The int is written before the string, and createFromParcel must read them in that order.
        dest.writeInt (iconResId)
        dest.writeString(amenityText)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StaysDetailsAmenitiesSectionIconAmenityViewModel> = object: Parcelable.Creator<StaysDetailsAmenitiesSectionIconAmenityViewModel> {
            override fun createFromParcel(parcel: Parcel): StaysDetailsAmenitiesSectionIconAmenityViewModel {
                // Kotlin evaluates arguments left to right, so readInt runs before readString,
                // matching the write order; swapping them would misread both fields.
                return StaysDetailsAmenitiesSectionIconAmenityViewModel(parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<StaysDetailsAmenitiesSectionIconAmenityViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
