/*
 * Wraps a Koin lookup of FlightResultsRepository in a Function0, so callers can defer resolution
 * until first use.
 */
package com.pelratra.android.streamingsearch.results.list.sblflight

import com.pelratra.android.streamingsearch.results.list.flight.FlightResultsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LazyFlightResultsResolver(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<FlightResultsRepository> {

    override fun invoke(): FlightResultsRepository {
        // A null qualifier selects the unnamed definition, and a null parameters lambda supplies
        // no injection parameters.
        val instance = component.getKoin().get<FlightResultsRepository>(qualifier, parameters)

        return instance
    }
}
