package com.pelratra.android.streamingsearch.results.list.hotel.mapping

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.streamingsearch.results.list.hotel.map.MapStayItem

/**
 * Interface describing possible Hotel mappings based on context.
 */
interface HotelResultMapper {
    /**
     * Default mapping for Hotel results.
     */
    fun map(result: StayResult,
            vestigoResultPosition: Int,
            searchId: String?,
            filterData: HotelFilterData?,
            request: HotelSearchRequest?,
            currencyCode: String?,
            resultClickAction: (view: View, result: StayResult, position: Int, vestigoPosition: Int, tapSource: VestigoStayResultDetailsTapSource?) -> Unit,
            priceAlertClickAction: (view: View, result: StayResult, position: Int?) -> Unit): ListItem

    /**
     * Specific model for Hotel results used in map mode.
     */
    fun mapForMaps(searchId: String?, request: HotelSearchRequest?, currencyCode: String?, clickAction: (View, StayResult, VestigoStayResultDetailsTapSource?) -> Unit, result: StayResult): MapStayItem

    /**
     * Maps a result for the save-to-trips flow. isLastItemInGroup and resultPosition are supplied
     * per item, and saveBadgeClickAction is a separate callback with three String and two Int
     * arguments.
     */
    fun mapForSaveToTrips(result: StayResult,
                          searchId: String?,
                          tripId: String?,
                          tripEventId: Int?,
                          filterData: HotelFilterData?,
                          request: HotelSearchRequest?,
                          currencyCode: String?,
                          isLastItemInGroup: Boolean,
                          resultPosition: Int,
                          resultClickAction: (View, StayResult, Int, Int, VestigoStayResultDetailsTapSource?) -> Unit,
                          saveBadgeClickAction: (String?, String?, String?, Int?, Int?) -> Unit
    ): ListItem
}
