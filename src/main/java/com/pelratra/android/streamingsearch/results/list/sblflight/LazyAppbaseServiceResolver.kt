/*
 * Acts as a deferred factory for AppbaseService. Calling it asks the component's Koin container
 * for a match under the stored qualifier and parameters.
 */
package com.pelratra.android.streamingsearch.results.list.sblflight

import com.pelratra.android.appbase.tracking.AppbaseService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LazyAppbaseServiceResolver(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<AppbaseService> {

    override fun invoke(): AppbaseService {
        // The lookup is repeated on each call; nothing is cached in this class.
        val instance = component.getKoin().get<AppbaseService>(qualifier, parameters)

        return instance
    }
}
