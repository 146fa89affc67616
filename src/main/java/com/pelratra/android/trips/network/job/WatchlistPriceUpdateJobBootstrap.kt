/*
 * Entry job that queues price updates for watchlist trips. Callers submit it through the
 * JobScheduler from Koin, and when it runs it only moves the shared state to a pending entry for
 * its trip ids and skip-cache flag. Its attributes are written to JobAttributes and read back, so
 * the job can be rebuilt from them.
 */
package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.JobAttributes
import com.pelratra.android.core.jobs.JobScheduler
import com.pelratra.android.core.jobs.stateful.StatefulBackgroundJob
import org.koin.java.KoinJavaComponent

class WatchlistPriceUpdateJobBootstrap : StatefulBackgroundJob<WatchlistPriceUpdateState> {

    companion object {
        private const val JOB_ID = 4014
        private const val KEY_TRIP_IDS = "WatchlistPriceUpdateJobBootstrap.KEY_TRIP_IDS"
        private const val KEY_SKIP_CACHE = "WatchlistPriceUpdateJobBootstrap.KEY_SKIP_CACHE"

        /**
         * Single-trip shortcut that wraps the id in a one-element list.
         */
        @JvmStatic
        fun updateWatchlistPrices(tripId: String, skipCache: Boolean) {
            updateWatchlistPrices(listOf(tripId), skipCache)
        }

        @JvmStatic
        fun updateWatchlistPrices(tripIds: List<String>, skipCache: Boolean) {
            KoinJavaComponent.get<JobScheduler>(JobScheduler::class.java)
                    .submitJob(WatchlistPriceUpdateJobBootstrap(tripIds, skipCache))
        }
    }

    private val tripIds: List<String>
    private val skipCache: Boolean

    private constructor(tripIds: List<String>, skipCache: Boolean) : super(JOB_ID) {
        // Copying keeps later changes to the caller's list out of the queued job.
        this.tripIds = ArrayList(tripIds)
        this.skipCache = skipCache
    }

    constructor(bundle: JobAttributes) : super(JOB_ID) {
        // Requires the array written by storeAttributes; a bundle without it throws
        // NullPointerException.
        this.tripIds = bundle.getStringArray(KEY_TRIP_IDS)!!.toList()
        this.skipCache = bundle.getBoolean(KEY_SKIP_CACHE)
    }

    override fun handleJob(context: Context, intentServiceExecution: Boolean) {
        newState(WatchlistPriceUpdateJobPending(tripIds, skipCache))
    }

    override fun storeAttributes(bundle: JobAttributes) {
        super.storeAttributes(bundle)
        // Keys must match those read in the bundle constructor.
        bundle.putStringArray(KEY_TRIP_IDS, tripIds.toTypedArray())
        bundle.putBoolean(KEY_SKIP_CACHE, skipCache)
    }

}
