/*
 * Builds a FlightStopsFilterViewModel for Koin from the scope's Application and RtlSupport,
 * without reading injection parameters.
 */
package com.pelratra.android.di

import android.app.Application
import com.pelratra.android.core.settings.RtlSupport
import com.pelratra.android.frontdoor.occupancy.FlightStopsFilterViewModel
import org.koin.core.scope.Scope

internal object FrontdoorSettingsFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, FlightStopsFilterViewModel> {
    /**
     * The Application comes first and RtlSupport second, matching the constructor, so reordering
     * them means changing the constructor too.
     */
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): FlightStopsFilterViewModel =
        FlightStopsFilterViewModel(
            scope.get<Application>(),
            scope.get<RtlSupport>(),
        )
}
