/*
 * Describes one item of the top-amenities carousel, sends a click event for its result, and writes
 * itself to a Parcel so that HotelDetailsTopAmenitiesViewModel can nest it inside its own parcel.
 * The parcel holds three strings, then a presence flag with the optional placeholder id, then the
 * result id, in that order on both sides.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.preferred

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.pelratra.android.appbase.tracking.StayResultTracker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal data class TopAmenityListItemViewModel(
        val imageUrl: String?,
        val title: String?,
        val description: String?,
        val imagePlaceholderResId: Int? = R.drawable.no_hotel_placeholder,
        val resultId: String?
) :
        ListItem, Parcelable, KoinComponent {

    private object TopAmenityParcelCreator : Parcelable.Creator<TopAmenityListItemViewModel> {

        override fun createFromParcel(source: Parcel): TopAmenityListItemViewModel {
            return TopAmenityListItemViewModel(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<TopAmenityListItemViewModel?> {
            return arrayOfNulls(size)
        }
    }

    private val vestigoPromotedStayTracker: StayResultTracker by inject()

    /**
     * A click with a null resultId does nothing; Koin resolves the tracker only on the first
     * tracked click.
     */
    val onItemClicked = View.OnClickListener { resultId?.let { vestigoPromotedStayTracker.trackTopAmenitiesClicked(it) } }

    override fun getBindingGenerator() = BindingGenerator(
            R.layout.streamingsearch_hotels_details_top_features_carousel_item,
            // data-binding variable id
            101
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(imageUrl)
            writeString(title)
            writeString(description)
            // Example: the default placeholder writes 1 followed by its resource id, while null
            // writes only 0.
            if (imagePlaceholderResId != null) {
                writeInt(1)
                writeInt(imagePlaceholderResId)
            } else {
                writeInt(0)
            }
            writeString(resultId)
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TopAmenityListItemViewModel> = TopAmenityParcelCreator
    }
}
