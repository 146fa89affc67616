/*
 * Returns a SchedulersProvider from the component's Koin container each time it is invoked, so it
 * can be handed to code expecting a plain () -> SchedulersProvider.
 */
package com.pelratra.android.streamingsearch.results.list.sblflight

import app.rx.SchedulersProvider
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LazyEventBusResolver(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<SchedulersProvider> {

    override fun invoke(): SchedulersProvider {
        val instance = component.getKoin().get<SchedulersProvider>(qualifier, parameters)

        return  instance
    }
}
