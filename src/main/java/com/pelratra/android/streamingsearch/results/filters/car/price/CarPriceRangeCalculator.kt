/*
 * Recomputes a car price-range filter from the shared live dynamic-filter data when the feature
 * flag is on. It returns a copy carrying a new average price and per-bucket result counts. If the
 * flag is off or no bucket map exists, the filter is returned unchanged. Bucket maps are sorted by
 * key, so bucket positions line up with the indices of the range's values.
 */
package com.pelratra.android.streamingsearch.results.filters.car.price

import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.search.filters.model.PriceRangeFilter
import com.pelratra.android.streamingsearch.results.filters.withAverageAndCount
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarFilterData2
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarFilterLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.math.BigDecimal
import java.util.SortedMap

internal class CarPriceRangeCalculator : KoinComponent {

    private val carDynamicFiltersLiveData: CarFilterLiveData by lazy(LazyThreadSafetyMode.NONE) { get<CarFilterLiveData>() }
    private val appConfig: AppConfig by lazy(LazyThreadSafetyMode.NONE) { get<AppConfig>() }

    /**
     * Takes the buckets whose index lies in the selected range and averages each one, then
     * averages those results. For example, buckets [[1,2],[3]] with prices 1→100, 2→200, 3→60 and
     * a selection of 0..1 give 150 and 60, so the average is 105 before display rounding.
     */
    private fun getAveragePrice(bucketPrices: Collection<List<Int>>?, priceFilter: PriceRangeFilter): Int {
        return carDynamicFiltersLiveData.value?.let { carDynamicFilterData ->
            val average = bucketPrices?.mapIndexedNotNull { index, prices ->
                if (index in priceFilter.selectedMinimum..priceFilter.selectedMaximum) {
                    prices
                } else {
                    null
                }
            }?.mapNotNull {
                getBucketAverage(it, carDynamicFilterData)
            }?.average()
            // An empty selection averages to NaN, so both null and NaN fall back to the filter's
            // existing averagePrice.
            if (average?.isNaN() != false) {
                priceFilter.averagePrice
            } else {
                PriceUtils.getSearchDisplayPrice(BigDecimal(average))
            }
        } ?: priceFilter.averagePrice
    }

    /**
     * An id missing from the price map counts as 0 and pulls the average down; an empty bucket
     * yields null, so it is left out of the outer average.
     */
    private fun getBucketAverage(bucketPrices: List<Int>, dynamicFilterData: CarFilterData2): Double? {
        return when {
            bucketPrices.isEmpty() -> null
            else -> bucketPrices.map { priceBucketId ->
                dynamicFilterData.priceMap?.get(priceBucketId) ?: 0
            }.average()
        }
    }

    /**
     * Returns one count per entry in the range's values: the size of the bucket at the same index,
     * or 0 if that bucket is absent.
     */
    private fun getPricesCount(defaultPriceRange: PriceRangeFilter, priceMap: SortedMap<Int, out List<Int>>?): List<Int> {
        val reflectActiveFilter = defaultPriceRange.isActive
        // falls back to the live bucket map when the given map is not used or missing
        val filterMap = priceMap.takeIf { reflectActiveFilter } ?: carDynamicFiltersLiveData.value?.priceBucketMap?.toSortedMap()
        return defaultPriceRange.values.mapIndexed { index, _ ->
            filterMap?.get(index)?.size ?: 0
        }
    }

    fun getPrices(defaultPriceRange: PriceRangeFilter?): PriceRangeFilter? {
        return when {
            appConfig.Feature_Dynamic_Filters() -> {
                // toSortedMap orders buckets by key, so the position of each entry in values
                // matches the price-range index it is compared against.
                val priceMap = carDynamicFiltersLiveData.value?.priceBucketMap?.toSortedMap()
                val bucketPrices = priceMap?.values
                defaultPriceRange?.let {
                    if (bucketPrices != null) {
                        val average = getAveragePrice(bucketPrices, it)
                        val counts = getPricesCount(it, priceMap)
                        it.withAverageAndCount(average, counts.toIntArray())
                    } else it
                }
            }
            else -> defaultPriceRange
        }
    }
}
