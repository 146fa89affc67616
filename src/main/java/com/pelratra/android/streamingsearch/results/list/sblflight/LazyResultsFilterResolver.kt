/*
 * Looks up a DynamicFiltersViewModel through the component's Koin container on each invoke, as a
 * Function0 that callers can pass around in place of the instance.
 */
package com.pelratra.android.streamingsearch.results.list.sblflight

import com.pelratra.android.streamingsearch.results.filters.flight.dynamicfilters.DynamicFiltersViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LazyResultsFilterResolver(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<DynamicFiltersViewModel> {

    override fun invoke(): DynamicFiltersViewModel {
        // Koin receives the parameters lambda here, not at construction.
        val instance = component.getKoin().get<DynamicFiltersViewModel>(qualifier, parameters)

        return instance
    }
}
