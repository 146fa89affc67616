/*
 * Gives the eco-friendly rows their price and enabled state. While the dynamic-filters feature is
 * on, both come from the injected CarFilterLiveData; otherwise they come from the option's own
 * fields.
 */
package com.pelratra.android.streamingsearch.results.filters.car.eco

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarFilterLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CarEcoFilterDelegate : FlightFilterPriceSource, KoinComponent {
    private val carDynamicFiltersData: CarFilterLiveData by inject()
    private val appConfig: AppConfig by inject()

    // With dynamic filters, the price is looked up from the dynamic filter data instead of the filter itself
    override fun getPrice(filter: OptionFilter, filterIndex: Int, isEnabled: Boolean?): Int? =
            if (appConfig.Feature_Dynamic_Filters()) {
                // The entry at filterIndex holds keys, and the result is the price of the first
                // key found in priceMap. For example, with keys [a, b] and only b priced, b's
                // price is returned. An option that is explicitly disabled gets null.
                if (isEnabled != false) carDynamicFiltersData.value?.ecoFriendly?.get(filterIndex)
                        ?.mapNotNull { carDynamicFiltersData.value?.priceMap?.get(it) }?.firstOrNull()
                else null
            } else filter.price

    /**
     * In dynamic mode, missing data counts as disabled rather than falling back to
     * filter.isEnabled.
     */
    override fun isEnabled(filter: OptionFilter, filterIndex: Int): Boolean =
            if (appConfig.Feature_Dynamic_Filters()) carDynamicFiltersData.value?.ecoFriendly?.get(filterIndex)?.isNotEmpty()
                    ?: false
            else filter.isEnabled


}
