/*
 * Job step that drops one trip from the pending set and sets the cached-data flag, then triggers a
 * queue check job.
 */
package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.stateful.JobResult

class WatchlistPriceUpdateJobRemovePending(private val tripId: String, private val isCachedData: Boolean) : StatefulPriceUpdateJob() {

    override fun handle(applicationContext: Context, priceUpdateState: WatchlistPriceUpdateState): JobResult<WatchlistPriceUpdateState> {
        // The state's cached flag always ends up equal to isCachedData. Trip states are re-marked
        // as cached only when the flag goes from false to true.
        val newState = priceUpdateState
                .removingPendingProcessingTripId(tripId)
                .withCachedDataStatus(isCachedData)
        return JobResult.builder(newState)
                .withJobToTrigger(WatchlistPriceUpdateJobQueueCheck())
                .build()
    }
}
