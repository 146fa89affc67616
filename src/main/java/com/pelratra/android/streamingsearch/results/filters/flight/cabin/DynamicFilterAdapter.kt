/*
 * Gives the price and enabled state of each cabin option. It reads the dynamic-filters flag once
 * at construction. With the flag on, it answers from the current dynamic-filter data, and it
 * returns null or false when that data is missing. With the flag off, it returns the
 * OptionFilter's own fields.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.cabin

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.DynamicFilterLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilters

class DynamicFilterAdapter(appConfig: AppConfig, private val flightDynamicFiltersLiveData: DynamicFilterLiveData?) : FlightFilterPriceSource {

    private val dynamicFiltersEnabled: Boolean = appConfig.Feature_Dynamic_Filters()

    override fun getPrice(filter: OptionFilter, filterIndex: Int, isEnabled: Boolean?): Int? {
        return if (dynamicFiltersEnabled) {
            // Only an explicit false returns early; a null isEnabled still looks up a price.
            if (isEnabled == false) {
                return null
            }
            // The entry for filterIndex lists keys into priceMap, and the first key that has a
            // price wins. For example, with keys [5, 7] and only 7 priced at 300, the result is
            // 300.
            flightDynamicFiltersLiveData?.value?.let { flightDynamicFilters ->
                flightDynamicFilters.cabins?.get(filterIndex)?.mapNotNull {
                    flightDynamicFilters.priceMap?.get(it)
                }?.firstOrNull()
            }
        } else {
            filter.price
        }
    }

    override fun isEnabled(filter: OptionFilter, filterIndex: Int): Boolean {
        return if (dynamicFiltersEnabled) {
            val flightDynamicFilters: FlightDynamicFilters? = flightDynamicFiltersLiveData?.value
            // Data that is absent or an entry that is empty disables the option.
            flightDynamicFilters?.cabins?.get(filterIndex)?.isNotEmpty() == true
        } else {
            filter.isEnabled
        }
    }
}
