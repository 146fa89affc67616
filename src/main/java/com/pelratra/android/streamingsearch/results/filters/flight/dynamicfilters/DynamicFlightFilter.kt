/*
 * Supplies the price and enabled state for each flight filter option, picking the data source with
 * a config feature flag. With the flag off, both values come straight from the OptionFilter. With
 * it on, they come from dynamic filter data, in which sites holds site indices for each option and
 * priceMap holds prices by site index. getPrice reads the snapshot taken at construction, while
 * isEnabled reads the live data's current value on each call, so the two can disagree after an
 * update.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.dynamicfilters

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.DynamicFilterLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilters

class DynamicFlightFilter(
    appConfig: AppConfig,
    private val flightDynamicFiltersLiveData: DynamicFilterLiveData?,
) : FlightFilterPriceSource {
    // Snapshot of the dynamic filters taken when this filter is created; prices are computed from it
    private val initialFiltersData: FlightDynamicFilters? = flightDynamicFiltersLiveData?.value

    private val dynamicFiltersEnabled: Boolean = appConfig.Feature_Dynamic_Filters()

    override fun getPrice(filter: OptionFilter, filterIndex: Int, isEnabled: Boolean?): Int? {
        if (dynamicFiltersEnabled) {
            if (isEnabled != false) {
                // Takes the lowest known price across the option's sites and skips sites missing
                // from priceMap; for example, sites [3, 5] with prices {3: 120, 5: 90} give 90,
                // and an empty or unpriced list gives null.
                return initialFiltersData?.let { filters ->
                    filters.sites?.get(filterIndex)?.mapNotNull { siteIdx -> filters.priceMap?.get(siteIdx) }
                }?.minOrNull()
            }
            // An option explicitly marked disabled shows no price; a null isEnabled is treated as
            // enabled.
            return null
        }
        return filter.price
    }

    override fun isEnabled(filter: OptionFilter, filterIndex: Int): Boolean {
        if (dynamicFiltersEnabled) {
            // An option counts as enabled only when its site entry is non-empty; absent data or a
            // missing entry yields false.
            return flightDynamicFiltersLiveData?.value?.let { filters ->
                filters.sites?.get(filterIndex)?.isNotEmpty()
            } ?: false
        }
        return filter.isEnabled
    }
}
