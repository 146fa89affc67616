/*
 * Sends car filter page events (expand, collapse, reset and price mode) to
 * vestigoFilterChangesTracker, using the searchId and filter held by the FilterViewModel base.
 * track and trackPriceModeChange pass these values straight through. trackReset sends only when
 * both are set.
 */
package com.pelratra.android.streamingsearch.results.filters.car

import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarPriceMode
import com.pelratra.android.appbase.tracking.SearchFilterTracking.ExpandCollapseAction
import com.pelratra.android.preferences.CarsPriceOption
import com.pelratra.android.streamingsearch.results.filters.FilterViewModel

/**
 * Helper class for tracking the filter page changes.
 */
class CarFilterTracker : FilterViewModel<CarFilter>() {

    override fun track(action: ExpandCollapseAction) {
        // filter!! throws if no filter has been set yet, so callers must set the filter before
        // calling track; trackReset checks for null instead.
        vestigoFilterChangesTracker.trackCarsExpandCollapseReset(searchId, filter!!, action)
    }

    fun trackPriceModeChange(priceOption: CarsPriceOption) {
        // Only TOTAL_TAXES maps to TOTAL_PLUS_TAXES; every other option is reported as
        // PER_DAY_PLUS_TAXES.
        val carPriceMode = if (priceOption === CarsPriceOption.TOTAL_TAXES) CarPriceMode.TOTAL_PLUS_TAXES else CarPriceMode.PER_DAY_PLUS_TAXES
        vestigoFilterChangesTracker.trackCarsPriceModeChange(searchId, carPriceMode)
    }

    fun trackReset() {
        // Local copies let the null check smart-cast values that could otherwise change between
        // the check and the call.
        val searchId = searchId
        val filter = filter
        if (searchId != null && filter != null) {
            vestigoFilterChangesTracker.trackCarsExpandCollapseReset(searchId, filter, ExpandCollapseAction.RESET)
        }
    }
}
