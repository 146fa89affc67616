/*
 * Job step for a trip whose update threw. It reports the throwable as a nonfatal, stores it as the
 * trip's ERROR state, drops the trip from the pending set and triggers a queue check job.
 */
package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.stateful.JobResult
import com.pelratra.android.core.util.CrashReporter

class WatchlistPriceUpdateJobError(private val tripId: String, private val throwable: Throwable) : StatefulPriceUpdateJob() {

    override fun handle(applicationContext: Context, currentState: WatchlistPriceUpdateState): JobResult<WatchlistPriceUpdateState> {
        CrashReporter.crashlytics(throwable)
        // withError also marks the whole state as fresh rather than cached.
        val newState = currentState.withError(tripId, throwable)
        return JobResult.builder(newState)
                .withJobToTrigger(WatchlistPriceUpdateJobQueueCheck())
                .build()
    }

}
