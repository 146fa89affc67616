package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.JobBundle
import com.pelratra.android.pricealerts.PriceAlertPriceUpdateLiveData
import org.koin.java.KoinJavaComponent

/**
 * Checks for any pending queued updates and when the conditions are met, kicks off the rest of the background job.
 */
class PriceAlertPriceUpdateJobQueueCheck : AbsPriceAlertPriceUpdateJob(JOB_ID) {

    /**
     * The bundle is ignored because this job stores no attributes of its own.
     */
    constructor(bundle: JobBundle) : this()

    override fun handleJob(context: Context, intentServiceExecution: Boolean) {
        val watchlistUpdateStatus = KoinJavaComponent.get<PriceAlertPriceUpdateLiveData>(PriceAlertPriceUpdateLiveData::class.java).value
        // Ends with no new state when the live data has no value or no pending trip update.
        val pendingUpdate = watchlistUpdateStatus?.firstPendingTripUpdate ?: return
        if (pendingUpdate.isAlreadyActive || pendingUpdate.isAlreadyUpToDate) {
            // Nothing to start: the trip is already updating or up to date
            newState(FinishedState(pendingUpdate.tripId, true))
        } else {
            // Only a trip that is neither active nor up to date gets a start state.
            newState(StartUpdateState(pendingUpdate.tripId))
        }
    }

    companion object {
        private const val JOB_ID = 4012
    }
}
