/*
 * Works out the price and availability shown for airport filter options. With dynamic filters off,
 * both come from the option's own price and enabled flag. With them on, they come from the dynamic
 * filter live data, where each leg maps an airport index to flight indexes and a price map turns
 * those into prices. getFilterIndexes finds the airport's index on each leg by its code, and legs
 * are paired by position.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airport

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.DynamicFilterLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AirportFilterPricer(val appConfig: AppConfig) : KoinComponent {
    private val flightDynamicFiltersLiveData: DynamicFilterLiveData by inject()
    /**
     * Read once at construction, so a flag change needs a new instance.
     */
    private val dynamicFiltersEnabled = appConfig.Feature_Dynamic_Filters()

    fun getPrice(filters: List<OptionFilter?>): Int? {
        var price: Int? = null
        // When any option is enabled, disabled ones are ignored; e.g. A enabled at 300 and B
        // disabled at 200 give 300, while with both disabled the result is 200. Null prices are
        // skipped, and no price at all gives null.
        if (OptionFilter.isAnyEnabled(filters)) {
            for (filter in filters) {
                price = chooseLowestPriceEnabledOnly(price, filter)
            }
        } else {
            for (filter in filters) {
                price = chooseLowestPrice(price, filter)
            }
        }
        return price
    }

    fun isEnabled(filters: List<OptionFilter>, value: String): Boolean {
        return if (dynamicFiltersEnabled) {
            // Throws NoSuchElementException if no option has this value; the flag found here is
            // then ignored by the dynamic check.
            val filterEnabled: Boolean = filters.first { it.value == value }.isEnabled
            isEnabled(filterEnabled, value)
        } else {
            OptionFilter.isAnyEnabled(filters)
        }
    }

    private fun chooseLowestPrice(currentPrice: Int?, filters: OptionFilter?): Int? {
        var currentPrice = currentPrice
        val price = getFilterPrice(filters?.price, filters?.value)
        if (price != null && (currentPrice == null || price < currentPrice)) {
            currentPrice = price
        }
        return currentPrice
    }

    private fun chooseLowestPriceEnabledOnly(currentPrice: Int?, filters: OptionFilter?): Int? {
        var currentPrice = currentPrice
        val enabled = isEnabled(filters?.isEnabled, filters?.value)
        val price = getFilterPrice(filters?.price, filters?.value)
        if (enabled && price != null && (currentPrice == null || price < currentPrice)) {
            currentPrice = price
        }
        return currentPrice
    }

    fun getPrice(price: Int?, filterValue: String?): Int? {
        return if (dynamicFiltersEnabled) {
            getFilterPrice(price, filterValue)
        } else {
            price
        }
    }

    fun isEnabled(enabled: Boolean?, filterValue: String?): Boolean {
        return if (dynamicFiltersEnabled) {
            // Per leg: whether the airport has any flights there (null when unknown)
            val airportAvailableByLeg: List<Boolean?>? = flightDynamicFiltersLiveData.value
                ?.airports
                ?.values
                ?.mapIndexed { index: Int, layover: MutableMap<Int, List<Int>> ->
                    filterValue?.let { getFilterIndexes(it) }?.getOrNull(index)?.let { layover[it] }?.isNotEmpty()
                }
            // E.g. a code at index 2 on leg 0 and absent on leg 1 gives indexes [2, -1]; leg 0
            // maps 2 to [5, 7], so the airport is enabled.
            return airportAvailableByLeg?.any { it == true } ?: false
        } else {
            enabled ?: false
        }
    }

    private fun getFilterPrice(defaultPrice: Int?, filterValue: String?): Int? {
        if (!dynamicFiltersEnabled) {
            return defaultPrice
        }
        val filterData = flightDynamicFiltersLiveData.value ?: return null
        val filterIndexes = filterValue?.let { getFilterIndexes(it) }
        // For each leg the first known price of the flights at this airport, then the first leg that has one
        val entryPoints: List<Int>? = filterData.airports
            ?.values
            ?.mapIndexedNotNull { index, airport ->
                airport[filterIndexes?.getOrNull(index)]?.mapNotNull { flightTimeIndex ->
                    filterData.priceMap?.get(flightTimeIndex)
                }?.firstOrNull()
            }
        // E.g. indexes [2], with leg 0 mapping 2 to [5, 7] and a price only for 7 at 120, give
        // 120; no live data value gives null.
        return entryPoints?.firstOrNull()
    }

    private fun getFilterIndexes(filterValue: String): List<Int>? {
        // One entry per leg; indexOf yields -1 when the code is absent on that leg.
        return flightDynamicFiltersLiveData.value
            ?.airportCodeMap
            ?.map { codes -> codes.value.indexOf(filterValue) }
    }
}
