/*
 * Supplies a VestigoService lazily, as a Function0 that queries the component's Koin container.
 */
package com.pelratra.android.streamingsearch.results.list.sblflight

import com.pelratra.android.core.vestigo.service.VestigoService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LazyVestigoResolver(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<VestigoService> {

    override fun invoke(): VestigoService {
        // Every call repeats the lookup with the same qualifier and parameters.
        val instance = component.getKoin().get<VestigoService>(qualifier, parameters)

        return instance
    }
}
