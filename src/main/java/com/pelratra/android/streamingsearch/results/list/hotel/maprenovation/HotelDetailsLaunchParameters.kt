/*
 * Bundles what the map needs to open a stay result's details, with a factory that returns
 * parameters only once the search context is complete.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.maprenovation

import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.search.hotels.model.StayResult

data class HotelDetailsLaunchParameters(
    val request: HotelSearchRequest,
    val isStarsProhibited: Boolean,
    val result: StayResult?,
    val searchId: String,
    val sortingOption: HotelSort,
    val vestigoTapSource: VestigoStayResultDetailsTapSource?,
    val resultPosition: Int?
) {
    companion object {
        fun createIfPossible(
                request: HotelSearchRequest?,
                isStarsProhibited: Boolean?,
                result: StayResult?,
                searchId: String?,
                sortingOption: HotelSort?,
                vestigoTapSource: VestigoStayResultDetailsTapSource?,
                resultPosition: Int? = null
        ): HotelDetailsLaunchParameters? {
            // Request, stars flag, search ID and sort are required, while result, tap source and
            // position may be null. Before the first search state, searchId is still null, so null
            // is returned and callers skip the launch.
            return if(request != null && isStarsProhibited != null && searchId != null && sortingOption != null) {
                HotelDetailsLaunchParameters(request, isStarsProhibited, result, searchId, sortingOption, vestigoTapSource, resultPosition)
            } else {
                null
            }
        }
    }
}
