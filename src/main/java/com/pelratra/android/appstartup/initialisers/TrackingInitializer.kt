/*
 * On each run, records app startup through the startup tracker, then registers the time-spent
 * tracker for activity lifecycle callbacks on the Application.
 */
package com.pelratra.android.appstartup.initialisers

import android.app.Application
import android.content.Context
import android.content.Intent
import com.pelratra.android.TripPriceUpdate
import com.pelratra.android.initialization.Initializer
import tracking.AppTimeSpentTracker

class TrackingInitializer(
    private val context: Context,
    private val appStartupTracker: TripPriceUpdate,
    private val appTimeSpentTracker: AppTimeSpentTracker,
) : Initializer {

    override suspend fun execute(intent: Intent) {
        appStartupTracker.trackOnStartup()
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            appTimeSpentTracker,
        )
    }
}
