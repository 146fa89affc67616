/*
 * Picks the airport filter fragment by the Iris flights feature flag: the Iris-based fragment when
 * it is on, otherwise the V8 one.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airport

import com.pelratra.android.common.AppConfig
import com.pelratra.android.streamingsearch.results.filters.flight.airports.V8AirportsFilterFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AirportFilterFragmentFactory : KoinComponent {
    private val appConfig: AppConfig by inject()

    @JvmStatic
    fun createFragment(): BaseAirportFilterFragment {
        return if (appConfig.Feature_Iris_Flights()) {
            AirportFilterFragment()
        } else {
            V8AirportsFilterFragment()
        }
    }
}
