/*
 * Defines two Koin definitions: an object that builds a FrontDoorDataSource from seven scope
 * dependencies, and a Definition lambda that builds a FlightDealsViewModel. Neither one reads
 * injection parameters.
 */
package com.pelratra.android.di

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.carousel.FrontDoorDataSource
import com.pelratra.android.frontdoor.flightdeals.FlightDealsViewModel
import com.pelratra.android.hotels.search.CrossSellMediator
import com.pelratra.android.hotels.search.controller.HotelSearchController
import org.koin.core.definition.Definition
import org.koin.core.scope.Scope

internal object FrontdoorStateFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, FrontDoorDataSource> {
    /**
     * Uses typed gets with positional arguments, with the Application first here, in the order the
     * FrontDoorDataSource constructor expects.
     */
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): FrontDoorDataSource =
        FrontDoorDataSource(
            scope.get<Application>(),
            scope.get<CrossSellMediator>(),
            scope.get<AppConfig>(),
            scope.get<HotelSearchController>(),
            scope.get<FrontDoorTracker>(),
            scope.get<SchedulersProvider>(),
            scope.get<ServersRepository>(),
        )
}

/**
 * The lambda runs with Scope as its receiver, so each bare get resolves from that scope and infers
 * its type from the named constructor parameter. Renaming a parameter breaks this, but reordering
 * does not.
 */
internal val FrontDoorStateFactory: Definition<FlightDealsViewModel> =

    {
        FlightDealsViewModel(app = get(),
            schedulers = get(),
            flightDealsRepository = get(),
            applicationSettings = get(),
            priceFormatter = get(),
            tracker = get(),
            resizeServlet = get())
    }
