/*
 * Each call looks up a CommonConfig in the component's Koin container using the stored qualifier
 * and parameters, so resolution waits until the function is invoked.
 */
package com.pelratra.android.streamingsearch.results.list.car.map.redux

import com.pelratra.android.common.CommonConfig
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CommonConfigProvider(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> CommonConfig {

    override fun invoke(): CommonConfig = koinComponent.getKoin().get(qualifier, parameters)
}
