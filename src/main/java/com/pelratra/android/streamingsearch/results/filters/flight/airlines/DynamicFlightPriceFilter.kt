/*
 * Supplies airline option prices and enabled state, taken from live dynamic-filter data when that
 * feature is on and from the option filter itself otherwise.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airlines

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.DynamicFilterLiveData

class DynamicFlightPriceFilter(
    appConfig: AppConfig,
    private val flightDynamicFiltersLiveData: DynamicFilterLiveData?
) : FlightFilterPriceSource {

    /**
     * The flag is read once at construction, so later config changes do not affect this instance.
     */
    private val dynamicFiltersEnabled = appConfig.Feature_Dynamic_Filters()

    override fun getPrice(
        filter: OptionFilter,
        filterIndex: Int,
        isEnabled: Boolean?
    ): Int? {
        return if (dynamicFiltersEnabled) {
            // An explicitly disabled option has no price, while a null isEnabled is treated as
            // enabled.
            if (isEnabled == false) {
                return null
            } else {
                val value = flightDynamicFiltersLiveData?.value
                // The price is the lowest priceMap entry among the ids stored for this index; for
                // ids priced 300 and 250 it gives 250, ids without a price are skipped, and no
                // priced id gives null.
                value?.airlines?.get(filterIndex)
                    ?.mapNotNull {
                        value?.priceMap?.get(it)
                    }?.minOrNull()
            }
        } else {
            filter.price
        }
    }

    override fun isEnabled(filter: OptionFilter, filterIndex: Int): Boolean {
        return if (dynamicFiltersEnabled) {
            // Enabled means at least one id is stored for this index; missing live data gives
            // false.
            !flightDynamicFiltersLiveData?.value?.airlines?.get(filterIndex).isNullOrEmpty()
        } else {
            filter.isEnabled
        }
    }
}
