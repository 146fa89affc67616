/*
 * Supplies per-filter prices and enabled flags for car filters. It takes them from live
 * dynamic-filter data when the Feature_Dynamic_Filters flag is on, and from the filter itself
 * otherwise.
 */
package com.pelratra.android.streamingsearch.results.filters.car.sites

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarFilterLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource

class CarDynamicFilterProvider(
    appConfig: AppConfig,
    private val carDynamicFiltersLiveData: CarFilterLiveData
) : FlightFilterPriceSource {

    /**
     * Read once at construction, so this instance keeps the flag value it started with.
     */
    private val dynamicFiltersEnabled = appConfig.Feature_Dynamic_Filters()

    override fun getPrice(filter: OptionFilter, filterIndex: Int, isEnabled: Boolean?): Int? {
        return if (dynamicFiltersEnabled) {
            if (isEnabled == false) { return null }
            // Takes the site entries at filterIndex, maps each through priceMap and returns the
            // first price found. Missing live data, sites, entry or prices give null.
            carDynamicFiltersLiveData.value?.let { value ->
                value.sites?.get(filterIndex)?.mapNotNull {
                    value.priceMap?.get(it)
                }?.firstOrNull()
            }
        } else {
            filter.price
        }
    }

    override fun isEnabled(filter: OptionFilter, filterIndex: Int): Boolean {
        return if (dynamicFiltersEnabled) {
            // Enabled only when the live data holds a non-empty site entry at filterIndex; any
            // missing piece gives false.
            carDynamicFiltersLiveData.value?.sites?.get(filterIndex)?.isNotEmpty() ?: false
        } else {
            filter.isEnabled
        }
    }
}
