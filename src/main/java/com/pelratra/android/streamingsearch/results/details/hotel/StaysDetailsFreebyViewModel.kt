/*
 * Holds an optional free-extra text for a stay details list row, supplies the layout that renders
 * it, and writes its single string to a parcel for createFromParcel to read back.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

data class StaysDetailsFreebyViewModel(val displayText: String?) :
    ListItem,
    Parcelable {

    // second argument is the data-binding variable id
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.streamingsearch_stays_details_freeby, 101)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only displayText is written, so a null text comes back as null and the rebuilt object equals
     * the original under data class equality.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayText)
    }

    companion object CREATOR : Parcelable.Creator<StaysDetailsFreebyViewModel> {
        override fun createFromParcel(parcel: Parcel): StaysDetailsFreebyViewModel {
            return StaysDetailsFreebyViewModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<StaysDetailsFreebyViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
