/*
 * Wraps an airline filter summary built once from the host's filter data and forwards count text,
 * active state and visibility to it. The Iris feature flag, checked only at construction, picks
 * which form of summary is built.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airlines

import com.pelratra.android.common.AppConfig
import com.pelratra.android.filter.item.ValueSetFilter
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.streamingsearch.results.filters.flight.BaseFlightFilter
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost
import org.koin.java.KoinJavaComponent

class AirlineFilterProxy(host: FlightFilterHost<*>) : BaseFlightFilter(host) {

    private val proxy: AirlinesFilterSummary

    init {
        val filterData = host.filterData
        val airlines = filterData?.airlines
        val multipleAirlines = filterData?.multipleAirlines
        proxy = if (KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Iris_Flights()) {
            val irisFilterData = irisFilterData
            // A null Iris map counts the same as a missing AIRLINES entry, so no data is
            // available.
            val isFlightsEnabled = irisFilterData?.containsKey(FilterType.AIRLINES) == true
            // Single-picked holds only when data is available and the AIRLINES entry is a
            // ValueSetFilter with isPreChecked true; any other filter type gives false.
            AirlinesFilterSummary(
                isDataAvailable = isFlightsEnabled,
                isSinglePicked = isFlightsEnabled && (irisFilterData?.get(FilterType.AIRLINES) as? ValueSetFilter<*>)?.isPreChecked == true,
                filters = airlines,
                multipleAirlinesFilter = multipleAirlines
            )
        } else {
            // Without Iris, availability flags are not passed and the airline settings type is
            // used instead.
            AirlinesFilterSummary(
                filterType = filterData?.settings?.airlines?.type,
                filters = airlines,
                multipleAirlinesFilter = multipleAirlines
            )
        }
    }

    override fun getSelectedCountText() = proxy.getSelectedCountText(resources)

    override fun isActive(): Boolean = proxy.isActive

    override fun isVisible(): Boolean = proxy.isVisible
}
