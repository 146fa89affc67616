/*
 * Builds the flight results price range filter and, when the dynamic filters feature is on, adds
 * an average price and per-bucket counts. getPrices is the entry point: it sorts the price bucket
 * map by key and passes it to getAveragePrice and getPricesCount. The bucket data is snapshotted
 * from the live data at construction, but counts may instead read the live data's current value.
 * With the feature off, or with no bucket data, the incoming filter is returned unchanged.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.dynamicprices

import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.search.filters.model.PriceRangeFilter
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.results.filters.withAverageAndCount
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.DynamicFilterLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilters
import java.math.BigDecimal
import java.util.SortedMap

class FlightPriceFilterProvider(
    appConfig: AppConfig,
    private val flightDynamicFiltersLiveData: DynamicFilterLiveData?
) {
    /**
     * Read once in the constructor, so later live-data updates do not change it.
     */
    private val initialFiltersData = flightDynamicFiltersLiveData?.value
    private val dynamicFiltersEnabled = appConfig.Feature_Dynamic_Filters()

    fun getPrices(flightFilterData: FlightFilterData): PriceRangeFilter = if (!dynamicFiltersEnabled) {
        flightFilterData.prices
    } else {
        val priceMap = initialFiltersData?.priceBucketMap?.toSortedMap()
        val priceBucketMapValues: Collection<List<Int>>? = priceMap?.values
        val averagePrice: Int = getAveragePrice(priceBucketMapValues, flightFilterData.prices)
        val pricesCount: List<Int> = getPricesCount(flightFilterData, priceMap)
        // Null only when the snapshot or its bucket map is missing; the prices then come back
        // without an average or counts.
        priceBucketMapValues?.let {
            flightFilterData.prices.withAverageAndCount(averagePrice, pricesCount.toIntArray())
        } ?: flightFilterData.prices
    }

    private fun getPricesCount(
        flightFilterData: FlightFilterData,
        priceMap: SortedMap<Int, out List<Int>>?
    ): List<Int> {
        // An active price filter counts from the constructor snapshot; an inactive one counts from
        // the live data's current value.
        val selected = if (flightFilterData.prices.isActive) priceMap else null
        val sortedBuckets = (
            selected
                ?: flightDynamicFiltersLiveData?.value?.priceBucketMap?.toSortedMap()
            )
        // get(index) looks up a map key equal to the position, not the n-th entry; an absent key
        // or a null map gives a count of 0.
        return flightFilterData.prices.values.mapIndexed { index, _ -> sortedBuckets?.get(index)?.size ?: 0 }
    }

    private fun getAveragePrice(
        bucketPrices: Collection<List<Int>>?,
        priceFilter: PriceRangeFilter
    ): Int {
        val initialData = initialFiltersData ?: return priceFilter.averagePrice
        val averagePrice = bucketPrices?.run {
            val selectedMinimum = priceFilter.selectedMinimum
            val selectedMaximum = priceFilter.selectedMaximum
            // only buckets inside the selected range count toward the average
            val bucketAverages = filterIndexed { index, _ ->
                index >= selectedMinimum && index <= selectedMaximum
            }.mapNotNull { getBucketAverage(it, initialData) }
            bucketAverages.average()
        }
        // An empty selection makes average() return NaN, so the filter's own average is kept.
        return if (averagePrice == null || averagePrice.isNaN()) {
            priceFilter.averagePrice
        } else {
            val averagePriceWithTaxes = BigDecimal(averagePrice)
            PriceUtils.getSearchDisplayPrice(averagePriceWithTaxes)
        }
    }

    private fun getBucketAverage(bucketPrices: List<Int>, dynamicFilterData: FlightDynamicFilters): Double? =
        if (bucketPrices.isEmpty()) {
            null
        } else {
            // Each entry is looked up in priceMap, and a missing entry counts as 0; entries 3 and
            // 7 priced 100 and 200 average to 150.0.
            bucketPrices.map { dynamicFilterData.priceMap?.get(it) ?: 0 }.average()
        }
}
