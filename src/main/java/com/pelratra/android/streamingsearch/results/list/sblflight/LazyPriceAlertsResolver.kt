package com.pelratra.android.streamingsearch.results.list.sblflight

import com.pelratra.android.pricealerts.service.PriceAlertService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PriceAlertService lazily. Koin throws on invoke, not on construction, if no matching
 * definition exists.
 */
internal class LazyPriceAlertsResolver(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<PriceAlertService> {

    override fun invoke(): PriceAlertService {
        val instance = component.getKoin().get<PriceAlertService>(qualifier, parameters)

        return  instance
    }
}
