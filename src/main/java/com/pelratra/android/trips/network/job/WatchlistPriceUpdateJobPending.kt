/*
 * Job step that queues trip IDs for update under one skip-cache flag, saves the new state and
 * triggers a queue check job.
 */
package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.stateful.JobResult

class WatchlistPriceUpdateJobPending(private val pendingTripIds: List<String>, private val skipCache: Boolean) : StatefulPriceUpdateJob() {

    override fun handle(applicationContext: Context, priceUpdateState: WatchlistPriceUpdateState): JobResult<WatchlistPriceUpdateState> {
        val jobBuilder = JobResult.builder<WatchlistPriceUpdateState>()
        // A trip that is already pending is replaced, not duplicated, so its entry takes this
        // call's skipCache value.
        val newState = priceUpdateState.withPendingProcessingTripIds(pendingTripIds, skipCache)
        jobBuilder.withNewStateData(newState)
        jobBuilder.withJobToTrigger(WatchlistPriceUpdateJobQueueCheck())
        return jobBuilder.build()
    }
}
