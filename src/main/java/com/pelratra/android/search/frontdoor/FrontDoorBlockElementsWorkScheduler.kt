/*
 * Enqueues a periodic WorkManager job that runs FrontDoorBlockElementsUpdateWorker every 24 hours,
 * but only while a network is connected. Scheduling is a side effect of construction, so creating
 * an instance is all a caller has to do.
 */
package com.pelratra.android.search.frontdoor

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.pelratra.android.core.settings.ApplicationSettings
import java.util.concurrent.TimeUnit

/**
 * Class used to schedule worker for updating the blocks of the search screen.
 */
class FrontDoorBlockElementsWorkScheduler(
        private val applicationContext: Context,
        private val applicationSettings: ApplicationSettings
) {

    companion object {
        /**
         * Constraints are shared by every request, so work is deferred until the device reports a
         * connected network.
         */
        private val WORK_CONSTRAINTS = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        private const val WORK_NAME = "com.pelratra.android.search.frontdoor.FrontDoorBlockElementsUpdateWorkScheduler.WORK_NAME"
        /**
         * Passed to PeriodicWorkRequestBuilder together with TimeUnit.HOURS, which gives a 24-hour
         * repeat interval.
         */
        private const val EXECUTION_INTERVAL_IN_HOURS = 24L
    }

    init {
        setupWorker()
    }

    private fun setupWorker() {
        val periodicWorkRequest = PeriodicWorkRequestBuilder<FrontDoorBlockElementsUpdateWorker>(
                EXECUTION_INTERVAL_IN_HOURS,
                TimeUnit.HOURS)
                .setConstraints(WORK_CONSTRAINTS)
                .build()
        // This step is skipped under Robolectric unit tests, so building the scheduler there has
        // no WorkManager side effect.
        if (!applicationSettings.isRobolectricUnitTest()) {
            // With REPLACE under a fixed unique name, each construction cancels any earlier
            // request of that name and enqueues this one, so repeated creation never stacks
            // duplicate jobs.
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                    WORK_NAME,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    periodicWorkRequest)
        }
    }

}
