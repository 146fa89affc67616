package com.pelratra.android.streamingsearch.results.filters.flight.times

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.DateRangeFilter
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.DynamicFilterLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FlightTimesFilterPrices : KoinComponent {

    private val flightDynamicFiltersData: DynamicFilterLiveData by inject()
    private val appConfig: AppConfig by inject()
    /**
     * Read once when the instance is created, so a later change to the flag is not seen here.
     */
    private val dynamicFiltersEnabled = appConfig.Feature_Dynamic_Filters()

    // A bucket without a known price is reported as -1.
    fun getArrivalPrices(filter: DateRangeFilter, legIndex: Int): List<Int> {
        if (!dynamicFiltersEnabled) {
            return filter.prices?.toList().orEmpty()
        }
        val filters = flightDynamicFiltersData.value?.arrivals
        // Sorting by key makes the list follow bucket key order. Each bucket gives the lowest
        // price among its indices; a bucket with no priced index, or an empty one, gives -1.
        filters?.get(legIndex)?.toSortedMap()?.let { map ->
            val priceIndices = map.values
            return priceIndices.map { indexList ->
                indexList.mapNotNull { flightDynamicFiltersData.value?.priceMap?.get(it) }.minOrNull() ?: -1
            }
        }
        // No data for the leg gives an empty list rather than a list of -1 values.
        return emptyList()
    }

    fun getDeparturePrices(filter: DateRangeFilter, legIndex: Int): List<Int> {
        if (!dynamicFiltersEnabled) {
            return filter.prices?.toList().orEmpty()
        }
        val filters = flightDynamicFiltersData.value?.departures
        filters?.get(legIndex)?.toSortedMap()?.let { map ->
            val priceIndices = map.values
            return priceIndices.map { indexList ->
                indexList.mapNotNull { flightDynamicFiltersData.value?.priceMap?.get(it) }.minOrNull() ?: -1
            }
        }
        return emptyList()
    }
}
