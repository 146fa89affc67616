package com.pelratra.android.di

import android.app.Application
import com.pelratra.android.frontdoor.occupancy.TravelerPickerViewModel
import org.koin.core.scope.Scope

/**
 * Only Application is resolved. Any injection parameters passed are ignored.
 */
internal object FrontdoorBannerFactory : Function2<Scope, n.b.c.j.a, TravelerPickerViewModel> {
    override fun invoke(scope: Scope, params: n.b.c.j.a): TravelerPickerViewModel =
        TravelerPickerViewModel(
            scope.get<Application>(),
        )
}
