package com.pelratra.android.di

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.frontdoor.occupancy.CarTypeFilterViewModel
import org.koin.core.scope.Scope

/**
 * Same dependency list and order as FrontdoorSessionFactory. params is unused, so passed values
 * have no effect.
 */
internal object FrontdoorLocaleFactory : Function2<Scope, n.b.c.j.a, CarTypeFilterViewModel> {
    override fun invoke(scope: Scope, params: n.b.c.j.a): CarTypeFilterViewModel =
        CarTypeFilterViewModel(
            scope.get<Application>(),
            scope.get<SchedulersProvider>(),
            scope.get<ServersRepository>(),
        )
}
