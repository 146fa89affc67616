package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.JobAttributes
import com.pelratra.android.pricealerts.PriceAlertJobLiveData
import org.koin.java.KoinJavaComponent

/**
 * Takes the first pending trip price update and either triggers it or, when it is already
 * active or up to date, removes it from the pending updates.
 */
class WatchlistPriceUpdateJobQueueCheck : AbsWatchlistPriceUpdateJob {

    companion object {
        private const val JOB_ID = 4012
    }

    constructor() : super(JOB_ID)

    constructor(bundle: JobAttributes) : super(JOB_ID)

    override fun handleJob(context: Context, intentServiceExecution: Boolean) {
        // With no job state or no pending update, this job changes nothing.
        val jobState = KoinJavaComponent.get<PriceAlertJobLiveData>(PriceAlertJobLiveData::class.java).value
        val firstPendingTripUpdate = jobState?.firstPendingTripUpdate
        if (firstPendingTripUpdate != null) {
            if (!firstPendingTripUpdate.isAlreadyActive && !firstPendingTripUpdate.isAlreadyUpToDate) {
                // We need to trigger
                newState(WatchlistPriceUpdateJobTriggered(firstPendingTripUpdate.tripId))
            } else {
                // Skips the request and drops the trip from the queue. It passes true here,
                // whereas the poll job passes false.
                newState(WatchlistPriceUpdateJobRemovePending(firstPendingTripUpdate.tripId, true))
            }
        }
    }

}
