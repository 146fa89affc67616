/*
 * Builds a CabinClassDialogViewModel for Koin from the scope's Application and RtlSupport, and
 * leaves injection parameters unused.
 */
package com.pelratra.android.di

import android.app.Application
import com.pelratra.android.core.settings.RtlSupport
import com.pelratra.android.frontdoor.occupancy.CabinClassDialogViewModel
import org.koin.core.scope.Scope

internal object FrontdoorTrackingFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, CabinClassDialogViewModel> {
    /**
     * Uses the same dependency pair and order as the flight stops filter factory, and each call
     * returns a new dialog view model.
     */
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): CabinClassDialogViewModel =
        CabinClassDialogViewModel(
            scope.get<Application>(),
            scope.get<RtlSupport>(),
        )
}
