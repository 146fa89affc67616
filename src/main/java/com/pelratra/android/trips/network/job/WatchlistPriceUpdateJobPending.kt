package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.stateful.JobHandlingResult

class WatchlistPriceUpdateJobPending(private val pendingTripIds: List<String>, private val skipCache: Boolean) : StatefulPriceUpdateJob() {

    override fun handle(applicationContext: Context, priceUpdateState: WatchlistPriceUpdateState): JobHandlingResult<WatchlistPriceUpdateState> {
        val jobBuilder = JobHandlingResult.builder<WatchlistPriceUpdateState>()
        // Replaces any pending entries for these trips with new ones carrying this skipCache flag,
        // then re-checks the queue.
        val newState = priceUpdateState.withPendingProcessingTripIds(pendingTripIds, skipCache)
        jobBuilder.withNewStateData(newState)
        jobBuilder.withJobToTrigger(WatchlistPriceUpdateJobQueueCheck())
        return jobBuilder.build()
    }
}
