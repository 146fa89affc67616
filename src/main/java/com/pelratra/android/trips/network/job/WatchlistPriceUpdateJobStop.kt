/*
 * Job that stops watchlist price updates: stopUpdates submits it to the JobScheduler from Koin,
 * and running it sets the state to one with pending updates cleared.
 */
package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.JobAttributes
import com.pelratra.android.core.jobs.JobScheduler
import org.koin.java.KoinJavaComponent

class WatchlistPriceUpdateJobStop : AbsWatchlistPriceUpdateJob {

    companion object {
        private const val JOB_ID = 4015

        @JvmStatic
        fun stopUpdates() {
            KoinJavaComponent.get<JobScheduler>(JobScheduler::class.java).submitJob(WatchlistPriceUpdateJobStop())
        }
    }

    /**
     * Private, so outside code can only queue it through stopUpdates or rebuild it from
     * attributes.
     */
    private constructor() : super(JOB_ID)

    constructor(bundle: JobAttributes) : super(JOB_ID)

    override fun handleJob(context: Context, intentServiceExecution: Boolean) {
        newState(WatchlistPriceUpdateJobClearPending())
    }

}
