package com.pelratra.android.di

import android.app.Application
import com.pelratra.android.frontdoor.occupancy.RoomsGuestsViewModel
import org.koin.core.scope.Scope

/**
 * Only Application comes from the scope, and params is ignored.
 */
internal object FrontdoorAuthFactory : Function2<Scope, n.b.c.j.a, RoomsGuestsViewModel> {
    override fun invoke(scope: Scope, params: n.b.c.j.a): RoomsGuestsViewModel =
        RoomsGuestsViewModel(
            scope.get<Application>(),
        )
}
