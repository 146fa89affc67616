package com.pelratra.android.frontdoor.usecase

import com.pelratra.android.common.AppConfig

/**
 * The front door offers the navigation drawer only when the drawer has a destination besides the
 * search itself.
 */
class CanShowGlobalNavDrawerUseCase(private val appConfig: AppConfig) {

    operator fun invoke(): Boolean =
        appConfig.Feature_Trips() || appConfig.Feature_Watchlist() || appConfig.Feature_Nav_Flight_Trackers() ||
            appConfig.Feature_Explore() || appConfig.Feature_Guides() || appConfig.Feature_Profile()
}
