/*
 * Gives stop-count option prices and enabled state from injected dynamic-filter data when the
 * feature flag is on, otherwise from the option filter.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.stops

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.DynamicFilterLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DynamicFiltersProvider : KoinComponent {

    private val flightDynamicFiltersData: DynamicFilterLiveData by inject()

    private val appConfig: AppConfig by inject()

    /**
     * Reading the flag here resolves the injected config during construction and fixes the choice
     * for this instance.
     */
    private val dynamicFiltersEnabled = appConfig.Feature_Dynamic_Filters()

    fun getPrice(filter: OptionFilter, filterIndex: Int): Int? {
        return if (dynamicFiltersEnabled) {
            val value = flightDynamicFiltersData.value
            // The lowest priceMap value among the ids ranged under this index is returned;
            // unpriced ids are ignored and null means none had a price.
            value?.rangedStops
                ?.toMap()
                ?.get(filterIndex)
                ?.toList()
                ?.mapNotNull { id ->
                    value?.priceMap?.get(id)
                }
                ?.minOrNull()
        } else {
            filter.price
        }
    }

    fun isEnabled(filter: OptionFilter, filterIndex: Int): Boolean {
        return if (dynamicFiltersEnabled) {
            // An index with no ids, or absent live data, makes the option disabled.
            !flightDynamicFiltersData.value
                ?.rangedStops
                ?.get(filterIndex)
                .isNullOrEmpty()
        } else {
            filter.isEnabled
        }
    }
}
