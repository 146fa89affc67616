/*
 * Each call resolves a LocationLiveData from the component's Koin container with the stored
 * qualifier and parameters; nothing is cached, so Koin's definition decides whether instances
 * repeat.
 */
package com.pelratra.android.streamingsearch.results.list.car.map.redux

import com.pelratra.android.core.location.LocationLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CarsMapStoreProvider(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> LocationLiveData {

    override fun invoke(): LocationLiveData = koinComponent.getKoin().get(qualifier, parameters)
}
