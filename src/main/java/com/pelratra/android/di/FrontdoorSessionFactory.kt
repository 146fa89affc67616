package com.pelratra.android.di

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.frontdoor.occupancy.PropertyTypeFilterViewModel
import org.koin.core.scope.Scope

/**
 * Argument order is Application, SchedulersProvider, ServersRepository. Parameters passed at
 * resolution are not read.
 */
internal object FrontdoorSessionFactory : Function2<Scope, n.b.c.j.a, PropertyTypeFilterViewModel> {
    override fun invoke(scope: Scope, params: n.b.c.j.a): PropertyTypeFilterViewModel =
        PropertyTypeFilterViewModel(
            scope.get<Application>(),
            scope.get<SchedulersProvider>(),
            scope.get<ServersRepository>(),
        )
}
