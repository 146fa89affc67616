/*
 * Carries the outcome of price alert handling: the request it applied to, the matching hotel ids
 * and the search watch state, any of which may be null.
 */
package com.pelratra.android.hotels.collation

import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.WatchState

data class PriceAlertsResult(val currentRequest: HotelSearchRequest?, val matchingHotelIds: Set<String>?, val searchWatchState: WatchState?) {

    override fun toString(): String =
        "PriceAlertsProcessingResult(currentRequest=$currentRequest, matchingHotelIds=$matchingHotelIds, searchWatchState=$searchWatchState)"
}
