package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.stateful.JobResult
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.trips.model.responses.PriceUpdateResponse

class WatchlistPriceUpdateJobAggregate(
    private val tripId: String,
    private val priceUpdateResponse: PriceUpdateResponse,
    private val updateStart: Boolean
) : StatefulPriceUpdateJob() {

    override fun handle(applicationContext: Context, currentState: WatchlistPriceUpdateState): JobResult<WatchlistPriceUpdateState> {
        val jobBuilder = JobResult.builder<WatchlistPriceUpdateState>()
        // aggregate also drops this trip from the pending set, discards stale trip states and
        // marks the data as not cached.
        val newState = currentState.aggregate(tripId, priceUpdateResponse, updateStart)
        newState.getTripState(tripId)?.also {
            // ACTIVE is the only status that keeps polling the same trip; COMPLETE and ERROR both
            // release the queue.
            when (it.status) {
                WatchlistPriceUpdateTripState.TripStatus.COMPLETE ->
                    // The entire trip has been updated.  Continue the queue.
                    jobBuilder.withJobToTrigger(WatchlistPriceUpdateJobQueueCheck())
                WatchlistPriceUpdateTripState.TripStatus.ERROR -> {
                    // An error has occurred.  Log the exception as a nonfatal.  Advance the queue.
                    it.error?.let { throwable ->
                        CrashReporter.crashlytics(throwable)
                    }
                    jobBuilder.withJobToTrigger(WatchlistPriceUpdateJobQueueCheck())
                }
                WatchlistPriceUpdateTripState.TripStatus.ACTIVE ->
                    // This trip is still pending update.  Continue polling for this trip's results.  Not
                    // advancing the queue.
                    jobBuilder.withJobToTrigger(WatchlistPriceUpdateJobTripPoll(tripId, false))
            }
        } ?: run {
            // We don't have trip state for this trip.  Advance the queue.
            jobBuilder.withJobToTrigger(WatchlistPriceUpdateJobQueueCheck())
        }
        jobBuilder.withNewStateData(newState)
        return jobBuilder.build()
    }

}
