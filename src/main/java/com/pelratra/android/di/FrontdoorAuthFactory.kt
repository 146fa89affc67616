/*
 * Gives Koin a RoomsGuestsViewModel built from the scope's Application; injection parameters are
 * never read.
 */
package com.pelratra.android.di

import android.app.Application
import com.pelratra.android.frontdoor.occupancy.RoomsGuestsViewModel
import org.koin.core.scope.Scope

internal object FrontdoorAuthFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, RoomsGuestsViewModel> {
    /**
     * Each call constructs a new instance, so whether it is shared depends on how the definition
     * is registered.
     */
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): RoomsGuestsViewModel =
        RoomsGuestsViewModel(
            scope.get<Application>(),
        )
}
