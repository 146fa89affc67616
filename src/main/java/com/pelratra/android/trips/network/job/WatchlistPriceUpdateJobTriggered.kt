/*
 * Job step that takes one trip off the pending set without touching its trip state. It then
 * triggers a WatchlistPriceUpdateJobTripPoll for that trip with true, where the aggregate step
 * passes false.
 */
package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.stateful.JobResult

class WatchlistPriceUpdateJobTriggered(private val tripId: String) : StatefulPriceUpdateJob() {

    override fun handle(applicationContext: Context, currentState: WatchlistPriceUpdateState): JobResult<WatchlistPriceUpdateState> {
        val jobBuilder = JobResult.builder<WatchlistPriceUpdateState>()
        jobBuilder.withNewStateData(currentState.triggered(tripId))
        jobBuilder.withJobToTrigger(WatchlistPriceUpdateJobTripPoll(tripId, true))
        return jobBuilder.build()
    }
}
