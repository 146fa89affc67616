/*
 * Builds an IncludedBagsViewModel for Koin from two scope dependencies, the Application and the
 * ServersRepository, passed in constructor order.
 */
package com.pelratra.android.di

import android.app.Application
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.frontdoor.occupancy.IncludedBagsViewModel
import org.koin.core.scope.Scope

internal object FrontdoorCacheFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, IncludedBagsViewModel> {
    /**
     * Both lookups run on each call; if either type has no definition the scope can reach, Koin
     * throws and no view model is built.
     */
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): IncludedBagsViewModel =
        IncludedBagsViewModel(
            scope.get<Application>(),
            scope.get<ServersRepository>(),
        )
}
