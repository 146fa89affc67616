/*
 * Gives Koin a PropertyTypeFilterViewModel built from the Application, SchedulersProvider and
 * ServersRepository in the resolving scope.
 */
package com.pelratra.android.di

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.frontdoor.occupancy.PropertyTypeFilterViewModel
import org.koin.core.scope.Scope

internal object FrontdoorSessionFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, PropertyTypeFilterViewModel> {
    /**
     * Uses the same dependencies in the same order as the car type filter factory, but each call
     * does its own lookups and builds a new view model.
     */
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): PropertyTypeFilterViewModel =
        PropertyTypeFilterViewModel(
            scope.get<Application>(),
            scope.get<SchedulersProvider>(),
            scope.get<ServersRepository>(),
        )
}
