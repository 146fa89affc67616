/*
 * Supplies the price and enabled state for car location filter options. When dynamic filters are
 * on in AppConfig, the filter type picks a bucket map from the live data, filterIndex picks a list
 * of result ids, and prices come from priceMap. Otherwise the option's own price and isEnabled are
 * used. Missing live data, bucket or index gives a null price and a disabled option.
 */
package com.pelratra.android.streamingsearch.results.filters.car.location

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarFilterLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.IntegerListMap

class CarLocationPriceFilter(private val appConfig: AppConfig, private val carDynamicFiltersData: CarFilterLiveData?) {

    /**
     * The else branch covers DROP_OFF_NON_AIRPORT, the one value left.
     */
    private fun getBucketFromFilterType(carLocationFilterType: CarLocationFilterType): IntegerListMap? {
        return when (carLocationFilterType) {
            CarLocationFilterType.PICKUP_AIRPORT -> carDynamicFiltersData?.value?.pickupAirport
            CarLocationFilterType.PICKUP_NON_AIRPORT -> carDynamicFiltersData?.value?.pickupNonAirport
            CarLocationFilterType.DROP_OFF_AIRPORT -> carDynamicFiltersData?.value?.dropOffAirport
            else -> carDynamicFiltersData?.value?.dropOffNonAirport
        }
    }

    private fun getPriceForResult(resultId: Int?): Int? {
        return carDynamicFiltersData?.value?.priceMap?.get(resultId)
    }

    /**
     * Takes the price of the first result id in bucket order that has one. For example, bucket [4,
     * 6] where only 6 maps to 80 gives 80. An empty bucket, or one with no priced ids, gives null.
     */
    fun getPrice(filter: OptionFilter, filterIndex: Int, carLocationFilterType: CarLocationFilterType): Int? {
        return if (appConfig.Feature_Dynamic_Filters()) {
            getBucketFromFilterType(carLocationFilterType)?.get(filterIndex)?.mapNotNull { resultId ->
                getPriceForResult(resultId) }?.firstOrNull()
        } else {
            filter.price
        }
    }

    /**
     * Enabled only when the bucket at filterIndex exists and holds at least one result id.
     */
    fun isEnabled(filter: OptionFilter, filterIndex: Int, carLocationFilterType: CarLocationFilterType): Boolean {
        return if (appConfig.Feature_Dynamic_Filters()) {
            return getBucketFromFilterType(carLocationFilterType)?.get(filterIndex)?.isNotEmpty() == true
        } else {
            filter.isEnabled
        }
    }
}
