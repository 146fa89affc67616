/*
 * Supplies the price and enabled state of each equipment filter bucket. When the dynamic-filters
 * feature is off, both methods return the values already stored on the OptionFilter. When it is
 * on, they read the current DynamicFilterLiveData value: its equipment map gives each filterIndex
 * a list of indices into priceMap.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.equipment

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.DynamicFilterLiveData

class DynamicFlightFilterOptions(appConfig: AppConfig, private val flightDynamicFiltersLiveData: DynamicFilterLiveData?) :
    FlightFilterPriceSource {
    private val dynamicFiltersEnabled = appConfig.Feature_Dynamic_Filters()
    override fun getPrice(filter: OptionFilter, filterIndex: Int, isEnabled: Boolean?): Int? {
        if (!dynamicFiltersEnabled) {
            return filter.price
        }
        // An explicitly disabled bucket shows no price, while a null isEnabled is handled like
        // true.
        if (isEnabled == false) {
            return null
        }
        val value = flightDynamicFiltersLiveData?.value ?: return null

        // Uses the lowest price among the indices in the bucket; indices missing from priceMap are
        // skipped, and a bucket with none gives null.
        value.equipment?.get(filterIndex)?.let { indices ->
            return indices.mapNotNull { index ->
                value.priceMap?.get(index)
            }.minOrNull()
        }
        return null
    }

    override fun isEnabled(filter: OptionFilter, filterIndex: Int): Boolean {
        if (!dynamicFiltersEnabled) {
            return filter.isEnabled
        }
        // With the feature on, missing live data or no value yet disables every bucket. A bucket
        // is enabled whenever equipment lists at least one index for it, even if none of those
        // indices is priced.
        val value = flightDynamicFiltersLiveData?.value ?: return false

        value.equipment?.get(filterIndex)?.let { indices ->
            return indices.isNotEmpty()
        }
        return false
    }
}
