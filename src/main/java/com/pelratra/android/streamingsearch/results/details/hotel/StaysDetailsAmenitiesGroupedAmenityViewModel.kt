/*
 * A list row that holds one grouped-amenity label and names the layout its binding uses. It
 * survives a Parcel round trip by writing only displayText.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

data class StaysDetailsAmenitiesGroupedAmenityViewModel(val displayText: String?) : ListItem, Parcelable {
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.streamingsearch_stays_details_amenity_grouped_amenity, 101)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // displayText is the only state, and a null value is written and read back as null. A new
        // field would need matching writes here and reads in createFromParcel.
        parcel.writeString(this.displayText)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StaysDetailsAmenitiesGroupedAmenityViewModel> = object : Parcelable.Creator<StaysDetailsAmenitiesGroupedAmenityViewModel> {
            override fun createFromParcel(parcel: Parcel): StaysDetailsAmenitiesGroupedAmenityViewModel {
                return StaysDetailsAmenitiesGroupedAmenityViewModel(parcel.readString())
            }

            override fun newArray(size: Int): Array<StaysDetailsAmenitiesGroupedAmenityViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }


}
