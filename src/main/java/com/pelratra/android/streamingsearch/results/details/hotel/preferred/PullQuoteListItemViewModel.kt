/*
 * Carries an image URL and a quote text for one press-coverage carousel item, supplies the layout
 * it binds to, and survives a Parcel round trip. The two strings, null included, are written and
 * read in the same order.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.preferred

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.swoodoo.R

data class PullQuoteListItemViewModel(
        val imageUrl: String?,
        val description: String?
) :
        ListItem, Parcelable {

    private object PullQuoteParcelCreator : Parcelable.Creator<PullQuoteListItemViewModel> {

        override fun createFromParcel(source: Parcel): PullQuoteListItemViewModel {
            return PullQuoteListItemViewModel(
                    source.readString(),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<PullQuoteListItemViewModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A fixed drawable rather than a constructor value, so equals neither compares it nor does the
     * parcel carry it.
     */
    val imagePlaceholderResId: Int = R.drawable.no_hotel_placeholder

    override fun getBindingGenerator() = BindingGenerator(
            R.layout.streamingsearch_hotels_details_press_coverage_carousel_item,
            // data-binding variable id
            101
    )

    override fun describeContents() = 0

    /**
     * Order must match PullQuoteParcelCreator: imageUrl first, then description.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(description)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PullQuoteListItemViewModel> = PullQuoteParcelCreator
    }
}
