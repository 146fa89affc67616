/*
 * Shows a hotel card in the explore map bottom sheet, reusing HotelResultItem for its data and
 * click handling while supplying a placeholder drawable and its own layout. A click is first
 * reported to the bottom-sheet tracker with the item's position and hotel id, then passed on to
 * the parent's click handling.
 */
package com.pelratra.android.explore.details

import android.app.Application
import android.view.View
import com.pelratra.android.appbase.tracking.ExploreBottomSheetTracker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.streamingsearch.results.list.hotel.card.HotelResultItem
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class ExploreHotelItem(
        position: Int,
        application: Application,
        result: StayResult,
        roomCount: Int,
        currencyCode: String,
        isStarsProhibited: Boolean,
        request: HotelSearchRequest,
        searchId: String?,
        sortingTrackingLabel: String?,
        cardWidthPercent: Int,
        hotelSelectedCallback: (View, StayResult, Int) -> Unit
) : HotelResultItem(
        position,
        application,
        result,
        roomCount,
        currencyCode,
        isStarsProhibited,
        request,
        searchId,
        sortingTrackingLabel,
        hotelSelectedCallback,
        cardWidthPercent,
        IMAGE_PLACE_HOLDER
), ListItem, KoinComponent {

    companion object {
        private val IMAGE_PLACE_HOLDER = R.drawable.no_hotel_placeholder
    }

    /**
     * Fetched from Koin on the first hotel click. NONE skips synchronization, so this expects
     * access from a single thread.
     */
    private val vestigoExploreTracker: ExploreBottomSheetTracker by lazy(LazyThreadSafetyMode.NONE) {
        get<ExploreBottomSheetTracker>()
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id of the item layout
        return ListItem.BindingGenerator(R.layout.explore_map_bottom_sheet_hotel, 101)
    }

    override fun hotelClicked(view: View) {
        // Tracking runs before super, so the event is recorded ahead of the parent's click
        // handling.
        vestigoExploreTracker.trackExploreBottomSheetHotelsClickAction(position, result.hotelId)
        super.hotelClicked(view)
    }
}
