/*
 * Builds one FilterSummary during construction and answers the selected-count text, active and
 * visible queries from it. The AppConfig feature flag, fetched from Koin, picks the source. The
 * Iris path checks whether the Iris data holds a cabin-class filter and whether it is pre-checked.
 * The default path instead passes the cabin selection logic from the host's settings. Both paths
 * pass the host's cabin data.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.cabin

import com.pelratra.android.common.AppConfig
import com.pelratra.android.filter.item.ValueSetFilter
import com.pelratra.android.search.filters.model.FilterSetting
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.streamingsearch.results.filters.FilterSummary
import com.pelratra.android.streamingsearch.results.filters.flight.BaseFlightFilter
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost
import org.koin.java.KoinJavaComponent.get

class CabinClassFilterProxy(host: FlightFilterHost<*>) : BaseFlightFilter(host) {

    private val proxy: FilterSummary

    init {
        val filterData = host.getFilterData()
        val cabins = filterData?.cabins

        fun defaultProxy(): FilterSummary {
            val logicMode: FilterSetting.SelectionLogic? = filterData?.settings?.cabins?.type

            return FilterSummary(logicMode, cabins)
        }

        fun irisProxy(): FilterSummary {
            // A local copy lets the key check and the later lookup read the same map.
            val irisFilterData = irisFilterData
            val hasFilter = irisFilterData?.containsKey(FilterType.CABIN_CLASS) == true
            // False when the key is missing, the value is not a ValueSetFilter, or isPreChecked is
            // false.
            val preChecked = hasFilter && (irisFilterData?.get(FilterType.CABIN_CLASS) as? ValueSetFilter<*>)?.isPreChecked == true

            return FilterSummary(hasFilter, preChecked, cabins)
        }

        // The flag is read once here, so the chosen summary stays fixed for this instance.
        proxy = if (get<AppConfig>(AppConfig::class.java).Feature_Iris_Flights()) irisProxy() else defaultProxy()
    }

    override fun getSelectedCountText(): String? = proxy.getSelectedCountText(resources)

    override fun isActive(): Boolean = proxy.isActive

    override fun isVisible(): Boolean = proxy.isVisible
}
