/*
 * At startup, refreshes trips and prices through TripRefreshJob with the app-launch source, but
 * only when a user is signed in and the trips feature is on.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Intent
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.trips.common.jobs.TripRefreshJob
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking.StatusRequestSource as RefreshSource

class TripRefreshInitializer(
    private val appConfig: AppConfig,
    private val loginController: LoginController,
) : Initializer {

    override suspend fun execute(intent: Intent) {
        // Sign-in is checked first, so the feature flag is read only for a signed-in user; the
        // remote log line is written only when the refresh goes ahead.
        if (loginController.isUserSignedIn() && appConfig.Feature_Trips()) {
            AppLog.remoteLogNavigation("TripRefreshInitializer, Refreshing trips and Prices")
            TripRefreshJob.refreshTrips(RefreshSource.APP_LAUNCH)
        }
    }
}
