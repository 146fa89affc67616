/*
 * Defers fetching a PriceCalendarRepository from Koin until it is invoked. The component,
 * qualifier and parameters lambda are fixed when the resolver is built.
 */
package com.pelratra.android.streamingsearch.results.list.sblflight

import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LazyPriceCalendarResolver(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<PriceCalendarRepository> {

    override fun invoke(): PriceCalendarRepository {
        // Whether repeated calls share one instance depends on how the repository is declared in
        // Koin, not on this class.
        val instance = component.getKoin().get<PriceCalendarRepository>(qualifier, parameters)

        return  instance
    }
}
