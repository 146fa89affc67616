/*
 * Creates a TravelerPickerViewModel for Koin from the Application in the resolving scope, without
 * using injection parameters.
 */
package com.pelratra.android.di

import android.app.Application
import com.pelratra.android.frontdoor.occupancy.TravelerPickerViewModel
import org.koin.core.scope.Scope

internal object FrontdoorBannerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, TravelerPickerViewModel> {
    /**
     * Has the same shape as Koin's definition type, so the object can go wherever a definition
     * lambda is expected.
     */
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): TravelerPickerViewModel =
        TravelerPickerViewModel(
            scope.get<Application>(),
        )
}
