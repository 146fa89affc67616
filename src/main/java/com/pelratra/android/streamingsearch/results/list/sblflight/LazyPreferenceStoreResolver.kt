/*
 * Resolves a PriceFormatter from the component's Koin container whenever it is invoked, using the
 * qualifier and parameters captured at construction.
 */
package com.pelratra.android.streamingsearch.results.list.sblflight

import com.pelratra.android.preferences.currency.PriceFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LazyPreferenceStoreResolver(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<PriceFormatter> {

    override fun invoke(): PriceFormatter {
        // Koin throws here if no matching definition exists.
        val instance = component.getKoin().get<PriceFormatter>(qualifier, parameters)

        return  instance
    }
}
