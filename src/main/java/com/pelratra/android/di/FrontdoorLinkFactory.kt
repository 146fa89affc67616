/*
 * Builds a StaysByPropertyTypePromo for Koin from seven dependencies resolved from the calling
 * scope, including the cross-sell mediator, hotel search controller, front door tracker,
 * schedulers, price formatter and servers repository. It reads no injection parameters, so the
 * promo depends only on what the scope graph provides.
 */
package com.pelratra.android.di

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.carousel.StaysByPropertyTypePromo
import com.pelratra.android.hotels.search.CrossSellMediator
import com.pelratra.android.hotels.search.controller.HotelSearchController
import com.pelratra.android.preferences.currency.PriceFormatter
import org.koin.core.scope.Scope

internal object FrontdoorLinkFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, StaysByPropertyTypePromo> {
    /**
     * The arguments are positional and must follow the constructor's order; each get names its
     * type, so Koin looks up the written type, not the constructor's parameter type.
     */
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): StaysByPropertyTypePromo =
        StaysByPropertyTypePromo(
            scope.get<CrossSellMediator>(),
            scope.get<Application>(),
            scope.get<HotelSearchController>(),
            scope.get<FrontDoorTracker>(),
            scope.get<SchedulersProvider>(),
            scope.get<PriceFormatter>(),
            scope.get<ServersRepository>(),
        )
}
