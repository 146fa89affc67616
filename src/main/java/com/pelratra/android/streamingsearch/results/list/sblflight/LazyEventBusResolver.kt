package com.pelratra.android.streamingsearch.results.list.sblflight

import h.b.a.e.b
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves b from Koin on each invoke with the stored qualifier and parameters.
 */
internal class LazyEventBusResolver(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<b> {

    override fun invoke(): b {
        val instance = component.getKoin().get<b>(qualifier, parameters)

        return  instance
    }
}
