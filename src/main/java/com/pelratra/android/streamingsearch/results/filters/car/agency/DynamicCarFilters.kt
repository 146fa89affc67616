/*
 * Gives the price and enabled state for each agency option on the car filter page. When
 * Feature_Dynamic_Filters is on, both come from the latest CarFilterData2 in the live data;
 * otherwise they come from the OptionFilter's own fields.
 */
package com.pelratra.android.streamingsearch.results.filters.car.agency

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarFilterLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource

class DynamicCarFilters(appConfig: AppConfig,
                        private val carDynamicFiltersLiveData: CarFilterLiveData
) : FlightFilterPriceSource {

    /**
     * Read once at construction, so this instance does not see later config changes.
     */
    private val dynamicFiltersEnabled: Boolean = appConfig.Feature_Dynamic_Filters()

    override fun getPrice(filter: OptionFilter, filterIndex: Int, isEnabled: Boolean?): Int? {
        return when {
            dynamicFiltersEnabled -> {
                // Only an explicit false hides the price; null or true goes on to the lookup.
                if (isEnabled == false) return null
                val filterLiveData = carDynamicFiltersLiveData.value
                // Maps each value under filterIndex to a price through priceMap, drops those
                // without a price and keeps the lowest. For example, values [3, 7] with priceMap
                // {3: 120, 7: 95} give 95. No snapshot, no entry or no prices gives null.
                filterLiveData?.agency
                        ?.get(filterIndex)
                        ?.mapNotNull { filterLiveData.priceMap?.get(it) }
                        ?.sorted()
                        ?.firstOrNull()
            }
            else -> filter.price
        }
    }

    override fun isEnabled(filter: OptionFilter, filterIndex: Int): Boolean {
        return when {
            dynamicFiltersEnabled -> {
                // Enabled only if the entry exists and is non-empty, so no data means disabled.
                carDynamicFiltersLiveData.value?.agency?.get(filterIndex)?.any() == true
            }
            else -> filter.isEnabled
        }
    }
}
