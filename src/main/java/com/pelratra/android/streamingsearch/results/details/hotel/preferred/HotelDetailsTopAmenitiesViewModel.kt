/*
 * Holds the visibility flag, optional item list and result id for a hotel's top-amenities
 * carousel, and writes them to a Parcel by hand. writeToParcel and TopAmenitiesParcelCreator must
 * keep the same field order, and each item goes through TopAmenityListItemViewModel's own parcel
 * code. The tracker, scroll listener and snap helper are body properties, so equals, copy and the
 * parcel leave them out.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.preferred

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.pelratra.android.appbase.tracking.StayResultTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal data class HotelDetailsTopAmenitiesViewModel(
        val visible: Boolean,
        val topAmenitiesItems: List<TopAmenityListItemViewModel>?,
        val resultId: String?
) :
        Parcelable, KoinComponent {

    private object TopAmenitiesParcelCreator : Parcelable.Creator<HotelDetailsTopAmenitiesViewModel> {

        override fun createFromParcel(source: Parcel): HotelDetailsTopAmenitiesViewModel {
            return HotelDetailsTopAmenitiesViewModel(
                    source.readInt() != 0,
                    if (source.readInt() != 0) {
                        // Calls the item creator once per index, so items come back in the order
                        // the loop in writeToParcel wrote them.
                        List(source.readInt()) { TopAmenityListItemViewModel.CREATOR.createFromParcel(source) }
                    } else {
                        null
                    },
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<HotelDetailsTopAmenitiesViewModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Koin resolves this lazily on first access, which happens only when a scroll settles away
     * from the first item.
     */
    private val vestigoPromotedStayTracker: StayResultTracker by inject()

    val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            listSnapHelper.findSnapView(recyclerView.layoutManager)?.let { snapView ->
                val position = recyclerView.layoutManager!!.getPosition(snapView)
                // Only a settled scroll counts: snapping back to index 0 sends nothing, while
                // settling on, say, index 2 with a non-null resultId sends one event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (position > 0) {
                        resultId?.let { vestigoPromotedStayTracker.trackTopAmenitiesScrolled(it) }
                    }
                }
            }
        }
    }
    val listSnapHelper: SnapHelper = PagerSnapHelper()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (visible) 1 else 0)
            // Example: visible with two items writes 1, 1, 2, then both items, then resultId; a
            // null list writes only the flag 0 after visible, with no size.
            if (topAmenitiesItems != null) {
                writeInt(1)
                writeInt(topAmenitiesItems.size)
                topAmenitiesItems.forEach { it.writeToParcel(this, 0) }
            } else {
                writeInt(0)
            }
            writeString(resultId)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HotelDetailsTopAmenitiesViewModel> = TopAmenitiesParcelCreator
    }
}
