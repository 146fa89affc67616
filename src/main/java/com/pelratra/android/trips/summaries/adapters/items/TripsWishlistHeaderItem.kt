/*
 * Holds a header with a heading, an optional action title and listener, and an elevation flag that
 * defaults to true, as a parcelable list item. writeToParcel writes heading, action title,
 * listener and flag in that order, and CREATOR reads them back in exactly that order, so
 * reordering either side breaks the round trip. All instances share one item id.
 */
package com.pelratra.android.trips.summaries.adapters.items

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.trips.summaries.adapters.items.ActionListener
import com.pelratra.android.trips.summaries.adapters.items.ElevatableHeaderItem

data class TripsWishlistHeaderItem(
    val header: String,
    val actionTitle: String?,
    val actionListener: ActionListener?,
    override val elevateHeader: Boolean = true
) : BaseHeaderItem(), ElevatableHeaderItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripsWishlistHeaderItem> = object : Parcelable.Creator<TripsWishlistHeaderItem> {
            override fun createFromParcel(source: Parcel): TripsWishlistHeaderItem? {
                return TripsWishlistHeaderItem(
                    source.readString()!!,
                    source.readString(),
                    source.readValue(TripsWishlistHeaderItem::class.java.classLoader) as ActionListener?,
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TripsWishlistHeaderItem?>? {
                return arrayOfNulls<TripsWishlistHeaderItem>(size)
            }
        }
        private const val ID = "TripsWishlistHeaderItem.ID"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getItemId(): String {
        return ID
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        dest.writeString(actionTitle)
        // Written with writeValue so that a null listener is recorded and read back symmetrically.
        dest.writeValue(actionListener)
        dest.writeInt((if (elevateHeader) 1 else 0))
    }
}
