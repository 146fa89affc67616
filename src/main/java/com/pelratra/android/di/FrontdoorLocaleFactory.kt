/*
 * Builds a CarTypeFilterViewModel for Koin from the scope's Application, SchedulersProvider and
 * ServersRepository, in constructor order, and ignores injection parameters.
 */
package com.pelratra.android.di

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.frontdoor.occupancy.CarTypeFilterViewModel
import org.koin.core.scope.Scope

internal object FrontdoorLocaleFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, CarTypeFilterViewModel> {
    /**
     * Each call resolves all three dependencies again and returns a new instance; a missing
     * definition makes Koin throw here.
     */
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): CarTypeFilterViewModel =
        CarTypeFilterViewModel(
            scope.get<Application>(),
            scope.get<SchedulersProvider>(),
            scope.get<ServersRepository>(),
        )
}
