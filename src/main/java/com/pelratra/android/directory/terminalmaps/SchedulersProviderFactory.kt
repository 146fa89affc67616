/*
 * Acts as the initializer for a lazy property: each invoke resolves a SchedulersProvider from the
 * component's Koin container, passing the optional qualifier and parameters through unchanged.
 */
package com.pelratra.android.directory.terminalmaps

import app.rx.SchedulersProvider
import org.koin.core.component.KoinComponent

// Looks up the schedulers provider through Koin
class SchedulersProviderFactory(
        private val koinComponent: KoinComponent,
        private val parametersHolder: org.koin.core.qualifier.Qualifier?,
        private val parameters: (() -> Nothing)?) : () -> SchedulersProvider {

    override fun invoke(): SchedulersProvider {
        return with(koinComponent.getKoin()) {
            get(SchedulersProvider::class, parametersHolder, parameters)
        }
    }
}
