package com.pelratra.android.di

import android.app.Application
import com.pelratra.android.core.settings.RtlSupport
import com.pelratra.android.frontdoor.occupancy.CabinClassDialogViewModel
import org.koin.core.scope.Scope

/**
 * Needs Application and RtlSupport from the scope. params is unused, so passed values are dropped.
 */
internal object FrontdoorTrackingFactory : Function2<Scope, n.b.c.j.a, CabinClassDialogViewModel> {
    override fun invoke(scope: Scope, params: n.b.c.j.a): CabinClassDialogViewModel =
        CabinClassDialogViewModel(
            scope.get<Application>(),
            scope.get<RtlSupport>(),
        )
}
