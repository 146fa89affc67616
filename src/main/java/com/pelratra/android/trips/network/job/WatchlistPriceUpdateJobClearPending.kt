/*
 * Job step that empties the pending trip set and keeps trip states younger than twenty minutes,
 * then returns that state without naming a job to trigger.
 */
package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.stateful.JobResult

class WatchlistPriceUpdateJobClearPending : StatefulPriceUpdateJob() {

    override fun handle(applicationContext: Context, currentState: WatchlistPriceUpdateState): JobResult<WatchlistPriceUpdateState> {
        val newState = currentState.clearingPendingProcessingTripIds()
        return JobResult.builder(newState).build()
    }
}
