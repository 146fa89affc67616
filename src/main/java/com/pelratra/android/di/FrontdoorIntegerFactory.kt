/*
 * Builds a DriverAgeViewModel from the Application and ServersRepository in the scope, plus one
 * value the caller passes as the first injection parameter.
 */
package com.pelratra.android.di

import android.app.Application
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.frontdoor.occupancy.DriverAgeViewModel
import org.koin.core.scope.Scope

internal object FrontdoorIntegerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, DriverAgeViewModel> {
    /**
     * component1 reads parameter zero as the type of the constructor's third argument, so
     * resolution fails if the caller passes no parameters or a value of another type.
     */
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): DriverAgeViewModel =
        DriverAgeViewModel(
            scope.get<Application>(),
            scope.get<ServersRepository>(),
            params.component1(),
        )
}
