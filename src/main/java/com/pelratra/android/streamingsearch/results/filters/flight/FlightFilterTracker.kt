/*
 * Sends flight filter analytics for expand, collapse, reset and price-mode changes through the
 * inherited tracker, using the inherited search id and filter.
 */
package com.pelratra.android.streamingsearch.results.filters.flight

import com.pelratra.android.appbase.tracking.SearchFilterTracking
import com.pelratra.android.preferences.FlightsPriceOption
import com.pelratra.android.streamingsearch.results.filters.FilterViewModel

class FlightFilterTracker : FilterViewModel<SearchFilterTracking.FlightFilter>() {
    override fun track(action: SearchFilterTracking.ExpandCollapseAction) {
        vestigoFilterChangesTracker
            .trackFlightsExpandCollapseReset(searchId, filter!!, action)
    }

    fun trackPriceModeChange(priceOption: FlightsPriceOption) {
        // Only TOTAL_TAXES is reported as total plus taxes; every other price option is reported
        // as per person plus taxes.
        val priceMode = when (priceOption) {
            FlightsPriceOption.TOTAL_TAXES -> SearchFilterTracking.FlightPriceMode.TOTAL_PLUS_TAXES
            else -> SearchFilterTracking.FlightPriceMode.PER_PERSON_PLUS_TAXES
        }
        vestigoFilterChangesTracker.trackFlightsPriceModeChange(searchId, priceMode)
    }

    fun trackReset() {
        // Copying into locals lets the null checks smart-cast, and the reset event is silently
        // skipped when either the search id or the filter is null.
        val searchId = searchId
        val filter = filter
        searchId?.let {
            filter?.let {
                vestigoFilterChangesTracker
                    .trackFlightsExpandCollapseReset(searchId, filter, SearchFilterTracking.ExpandCollapseAction.RESET)
            }
        }
    }
}
