package com.pelratra.android.streamingsearch.results.list.sblflight

import com.pelratra.android.appbase.tracking.ResultsPageTracker
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Fetches a ResultsPageTracker from Koin on each invoke, passing the stored qualifier and
 * parameters unchanged.
 */
internal class LazyAppbaseSettingsResolver(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<ResultsPageTracker> {

    override fun invoke(): ResultsPageTracker {
        val instance = component.getKoin().get<ResultsPageTracker>(qualifier, parameters)

        return  instance
    }
}
