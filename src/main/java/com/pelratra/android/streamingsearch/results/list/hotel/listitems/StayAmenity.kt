/*
 * Holds the display values for a featured-amenity row in the stay results list and handles its
 * "more" button. Koin injects the search live data and a tracker, and the request, sort and search
 * id are copied from that live data once, when the item is built. On click, the listener stops if
 * any of those copies is missing. Otherwise it builds details-launch parameters, passes them to
 * the optional callback, and records the click with the tracker.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.view.View
import com.pelratra.android.appbase.tracking.StayResultTracker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.hotels.search.HotelSearchLiveData
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.streamingsearch.results.list.hotel.maprenovation.HotelDetailsLaunchParameters
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Data holder class for [R.layout.search_stays_results_listitem_stay_featured_amenity]
 */
class StayAmenity(
    val context: Context,
    val visible: Boolean,
    val amenityText: CharSequence,
    val moreButtonVisible: Boolean,
    val hotelId: String,
    val hotelName: String,
    val cityId: String,
    stayResult: StayResult,
    val resultPosition: Int?,
    onDetailsLaunch: ((HotelDetailsLaunchParameters) -> Unit)? = null,
) : ListItem, KoinComponent {

    private val hotelSearchData: HotelSearchLiveData by inject()
    private val vestigoPromotedStayTracker: StayResultTracker by inject()

    /**
     * Reading hotelSearchData here resolves the lazy injection while the item is being
     * constructed, so Koin must already be started. Later changes to the live data do not reach
     * request, sort or searchId.
     */
    private val request: HotelSearchRequest? = hotelSearchData.value?.request
    private val sort: HotelSort? = hotelSearchData.value?.sort
    private val searchId: String? = hotelSearchData.value?.searchId

    val moreButtonClicked = View.OnClickListener {
        // An empty search id counts as missing, and this early return also skips the tracking call
        // below.
        if (request == null || searchId.isNullOrEmpty() || sort == null) return@OnClickListener
        // The stars flag is read from the live data at click time, not from
        // the snapshot above. When createIfPossible returns null, the launch callback is skipped.
        HotelDetailsLaunchParameters.createIfPossible(
            request,
            hotelSearchData.value?.isStarsProhibited ?: false,
            stayResult,
            searchId,
            sort,
            VestigoStayResultDetailsTapSource.MORE_AMENITIES,
            resultPosition
        )?.let { onDetailsLaunch?.invoke(it) }

        // The click is tracked even when createIfPossible returns null or no callback was given.
        vestigoPromotedStayTracker.trackMoreAmenitiesClicked(hotelId)
    }
    /**
     * Built once at construction from the context, so the brand colour is resolved against that
     * context.
     */
    val moreButtonText: CharSequence = ViewUtils.makeDelimitedSubstringBoldWithColor(
        context,
        context.getString(R.string.STAY_FEATURED_AMENITIES_MORE_BUTTON),
        R.color.brand_primary
    )

    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.search_stays_results_listitem_stay_featured_amenity, 49)
}
