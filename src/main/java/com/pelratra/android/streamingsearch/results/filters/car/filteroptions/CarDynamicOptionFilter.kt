/*
 * Supplies prices and enabled states for car option filters. When the dynamic filters feature flag
 * is on, both come from the latest dynamic filter live data value, looked up by the filter's
 * index; otherwise they come from the OptionFilter's own fields.
 */
package com.pelratra.android.streamingsearch.results.filters.car.filteroptions

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarFilterLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource

class CarDynamicOptionFilter(appConfig: AppConfig, carDynamicFiltersLiveData: CarFilterLiveData) :
    FlightFilterPriceSource {

    /**
     * The flag is read once at construction, so a later change in config does not switch sources
     * for this instance.
     */
    private val dynamicFiltersEnabled: Boolean = appConfig.Feature_Dynamic_Filters()
    private val carDynamicFiltersLiveData: CarFilterLiveData = carDynamicFiltersLiveData

    override fun getPrice(filter: OptionFilter, filterIndex: Int, isEnabled: Boolean?): Int? {
        return if (dynamicFiltersEnabled) {
            // Only an explicit false skips the lookup; a null isEnabled still looks up a price.
            if (isEnabled == false) return null

            val carDynamicFilterData = carDynamicFiltersLiveData.value
            // Maps each feature entry at this index to its price in priceMap, drops those without
            // a price, and returns the first; this gives null when there is no data, no entry or
            // no priced feature.
            val featurePriceList = carDynamicFilterData?.features?.get(filterIndex)?.mapNotNull {
                carDynamicFilterData.priceMap?.get(it)
            }
            featurePriceList?.firstOrNull()
        } else {
            filter.price
        }
    }

    override fun isEnabled(filter: OptionFilter, filterIndex: Int): Boolean {
        return if (dynamicFiltersEnabled) {
            // An option counts as enabled only when its feature entry exists and is non-empty;
            // when no data has been posted yet, it yields false.
            carDynamicFiltersLiveData.value?.features?.get(filterIndex)?.isNotEmpty() ?: false
        } else {
            filter.isEnabled
        }
    }
}
