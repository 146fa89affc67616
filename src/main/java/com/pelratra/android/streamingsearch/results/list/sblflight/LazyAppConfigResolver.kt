/*
 * Supplies an AppConfig on demand as a no-argument function by looking it up in the given
 * component's Koin container.
 */
package com.pelratra.android.streamingsearch.results.list.sblflight

import com.pelratra.android.common.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LazyAppConfigResolver(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<AppConfig> {

    override fun invoke(): AppConfig {
        // The lookup runs on every invoke, so a missing definition fails here, not at
        // construction.
        val instance = component.getKoin().get<AppConfig>(qualifier, parameters)

        return  instance
    }
}
