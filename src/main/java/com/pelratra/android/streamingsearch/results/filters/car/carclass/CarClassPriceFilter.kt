package com.pelratra.android.streamingsearch.results.filters.car.carclass

import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarFilterLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource
import org.koin.core.component.KoinComponent

/**
 * Determines the price of filter and if that filter is enabled.  Based on AppConfig, this class will determine the price of any
 * given filter using two different approaches:
 *
 * 1.) The dynamic filters data set
 * 2.) The price value of the filter itself
 */
class CarClassPriceFilter : FlightFilterPriceSource, KoinComponent {

    /**
     * Resolved lazily from the Koin root scope on first use. The lazy is unsynchronized, so it
     * assumes single-thread access.
     */
    private val carDynamicFiltersLiveData: CarFilterLiveData by lazy(LazyThreadSafetyMode.NONE) {
        this.getKoin().get()
    }
    private val appConfig: AppConfig by lazy(LazyThreadSafetyMode.NONE) {
        this.getKoin().get()
    }

    /**
     * @param filter The OptionFilter object represents a filter by which we get the price or state.
     * @param filterIndex The index represents which key to look for in the dynamic filters data set.
     * @return The price of this option filter or null if there is no price.
     */
    override fun getPrice(filter: OptionFilter, filterIndex: Int, isEnabled: Boolean?): Int? {
        // Dynamic mode returns the lowest price among the results in the bucket at filterIndex. For
        // example, a bucket [7, 9] where only 9 maps to 120 gives 120. A null isEnabled counts as
        // enabled. Only an explicit false returns null.
        return if (appConfig.Feature_Dynamic_Filters()) {
            if (isEnabled == false) return null
            val liveData = carDynamicFiltersLiveData.value
            liveData?.carClass?.run {
                this[filterIndex]?.mapNotNull { liveData.priceMap?.get(it) }?.minOrNull()
            }
        } else {
            filter.price
        }
    }

    /**
     * @param filter The OptionFilter object represents a filter by which we get the state of enabled.
     * @param filterIndex The index represents which key to look for in the dynamic filters data set.
     * @return The isEnabled of this option filter.
     */
    override fun isEnabled(filter: OptionFilter, filterIndex: Int): Boolean {
        return if (appConfig.Feature_Dynamic_Filters()) {
            // Missing dynamic data or an empty bucket disables the option.
            carDynamicFiltersLiveData.value?.carClass?.get(filterIndex)?.isNotEmpty() ?: false
        } else {
            filter.isEnabled
        }
    }

}
