/*
 * Schedules periodic HCTrackingWorker runs while the app is visible, and only when
 * isHotelscombined is true. On creation it watches app visibility. Each FOREGROUND value enqueues
 * a unique periodic job that requires a network connection, uses exponential backoff and replaces
 * any existing job. Any other value, including null, cancels that job. The period comes in minutes
 * from an integer resource.
 */
package com.pelratra.android.hotelscombined

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.pelratra.android.FlavorChecker
import com.pelratra.android.core.appstate.AppVisibility
import com.pelratra.android.core.appstate.AppVisibilityLiveData
import com.pelratra.android.swoodoo.R
import java.util.concurrent.TimeUnit

class HCTrackingScheduler(
    private val applicationContext: Context,
    buildConfigHelper: FlavorChecker,
    appForegroundStateLiveData: AppVisibilityLiveData
) {

    init {
        if (buildConfigHelper.isHotelscombined) {
            // observeForever has no lifecycle owner, so this observer stays registered for the
            // life of the LiveData. LiveData also delivers its current value on registration, so
            // scheduling can start immediately.
            appForegroundStateLiveData.observeForever(::enqueueWork)
        }
    }

    private fun createWorkRequest(): PeriodicWorkRequest.Builder {
        val trackingInterval = applicationContext.resources.getInteger(R.integer.hotels_combined_track_interval_minutes).toLong()
        return PeriodicWorkRequestBuilder<HCTrackingWorker>(trackingInterval, TimeUnit.MINUTES)
    }

    private fun enqueueWork(appForegroundState: AppVisibility?) {
        if (appForegroundState === AppVisibility.FOREGROUND) {
            val workRequest = createWorkRequest()
                    .setConstraints(WORK_CONSTRAINTS)
                    .setBackoffCriteria(
                            BackoffPolicy.EXPONENTIAL,
                            10000L,
                            TimeUnit.MILLISECONDS)
                    .build()
            WorkManager.getInstance(applicationContext)
                    .enqueueUniquePeriodicWork(
                            WORK_NAME,
                            ExistingPeriodicWorkPolicy.REPLACE,
                            workRequest)
        } else {
            WorkManager.getInstance(applicationContext).cancelUniqueWork(WORK_NAME)
        }
    }

    companion object {
        private const val WORK_NAME = "com.pelratra.android.hotelscombined.HC_TRACKING_WORK"
        private val WORK_CONSTRAINTS =
                Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
    }
}
