/*
 * Builds a CarTypeCarouselViewModel for Koin from four scope dependencies: the Application,
 * FrontDoorTracker, SchedulersProvider and ServersRepository. It does not use injection
 * parameters.
 */
package com.pelratra.android.di

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.carousel.CarTypeCarouselViewModel
import org.koin.core.scope.Scope

internal object FrontdoorRouterFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, CarTypeCarouselViewModel> {
    /**
     * The argument order mirrors the constructor's positional parameters, so a new constructor
     * dependency needs a typed get at the same position here.
     */
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): CarTypeCarouselViewModel =
        CarTypeCarouselViewModel(
            scope.get<Application>(),
            scope.get<FrontDoorTracker>(),
            scope.get<SchedulersProvider>(),
            scope.get<ServersRepository>(),
        )
}
