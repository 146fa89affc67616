/*
 * Produces a PreferencesStore on demand by querying the component's Koin container, so the store
 * is not looked up until the function is called.
 */
package com.pelratra.android.streamingsearch.results.list.sblflight

import com.pelratra.android.preferences.v1.PreferencesStore
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LazyPreferencesResolver(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<PreferencesStore> {

    override fun invoke(): PreferencesStore {
        // The qualifier and parameters are passed to Koin unchanged.
        val instance = component.getKoin().get<PreferencesStore>(qualifier, parameters)

        return  instance
    }
}
