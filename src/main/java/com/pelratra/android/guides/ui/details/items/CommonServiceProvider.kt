/*
 * Supplies AppConfig on demand: each invoke asks the Koin container of koinComponent for it with
 * the stored qualifier and parameters.
 */
package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.common.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CommonServiceProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppConfig {
    /**
     * Nothing is cached here, so every call repeats the Koin lookup.
     */
    override fun invoke(): AppConfig =
        koinComponent.getKoin().get(AppConfig::class, qualifier, parameters)
}
