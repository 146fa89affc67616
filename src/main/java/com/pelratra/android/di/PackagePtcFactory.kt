package com.pelratra.android.di

import android.app.Application
import com.pelratra.android.frontdoor.occupancy.SearchOptionsViewModel
import org.koin.core.scope.Scope

/**
 * The second constructor argument comes from params, not the scope, so callers must supply it when
 * resolving.
 */
internal object PackagePtcFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, SearchOptionsViewModel> {
    // The package PTC delegate is passed as the first injection parameter.
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): SearchOptionsViewModel =
        SearchOptionsViewModel(
            scope.get<Application>(),
            params.component1(),
        )
}
