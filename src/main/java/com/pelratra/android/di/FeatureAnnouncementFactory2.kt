/*
 * Builds a FeatureAnnouncementViewModel for Koin from the Application in the resolving scope and
 * ignores any injection parameters.
 */
package com.pelratra.android.di

import android.app.Application
import com.pelratra.android.featureannouncement.FeatureAnnouncementViewModel
import org.koin.core.scope.Scope

internal object FeatureAnnouncementFactory2 : Function2<Scope, org.koin.core.parameter.ParametersHolder, FeatureAnnouncementViewModel> {
    /**
     * Koin throws here if the scope cannot resolve an Application.
     */
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): FeatureAnnouncementViewModel =
        FeatureAnnouncementViewModel(
            scope.get<Application>(),
        )
}
