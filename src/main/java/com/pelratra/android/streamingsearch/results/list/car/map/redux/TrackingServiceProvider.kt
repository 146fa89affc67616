/*
 * Each call resolves a SchedulersProvider from the component's Koin container with the stored
 * qualifier and parameters, deferring the lookup until invocation and caching nothing.
 */
package com.pelratra.android.streamingsearch.results.list.car.map.redux

import app.rx.SchedulersProvider
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TrackingServiceProvider(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> SchedulersProvider {

    override fun invoke(): SchedulersProvider = koinComponent.getKoin().get(qualifier, parameters)
}
