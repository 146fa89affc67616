/*
 * Starts a price update run for a list of trip ids by submitting a job whose only work is to enter
 * a BootstrapState carrying those ids and the skipCache flag. The static updatePrices methods
 * build the job and hand it to the BackgroundJobController taken from Koin. storeAttributes and
 * the JobBundle constructor write and read the same two keys, so the job can be rebuilt from its
 * bundle.
 */
package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.BackgroundJobController
import com.pelratra.android.core.jobs.JobBundle
import com.pelratra.android.core.jobs.stateful.StatefulBackgroundJob
import org.koin.java.KoinJavaComponent

/**
 * The entry point that starts the price update background job for the given trips.
 */
class PriceAlertPriceUpdateJobBootstrap private constructor(tripIds: List<String>, private val skipCache: Boolean) : StatefulBackgroundJob<PriceUpdateState>(JOB_ID) {

    // Copy of the caller's list
    private val tripIds: List<String> = ArrayList(tripIds)

    /**
     * The !! makes a bundle without KEY_TRIP_IDS fail with a NullPointerException rather than
     * start with no trips.
     */
    constructor(bundle: JobBundle) : this(bundle.getStringArray(KEY_TRIP_IDS)!!.toList(), bundle.getBoolean(KEY_SKIP_CACHE))

    override fun handleJob(context: Context, intentServiceExecution: Boolean) {
        newState(BootstrapState(tripIds, skipCache))
    }

    override fun storeAttributes(bundle: JobBundle) {
        super.storeAttributes(bundle)
        bundle.putStringArray(KEY_TRIP_IDS, tripIds.toTypedArray())
        bundle.putBoolean(KEY_SKIP_CACHE, skipCache)
    }

    companion object {
        private const val JOB_ID = 4014
        private const val KEY_TRIP_IDS = "WatchlistPriceUpdateJobBootstrap.KEY_TRIP_IDS"
        private const val KEY_SKIP_CACHE = "WatchlistPriceUpdateJobBootstrap.KEY_SKIP_CACHE"

        @JvmStatic
        fun updatePrices(tripId: String, skipCache: Boolean) {
            updatePrices(listOf(tripId), skipCache)
        }

        @JvmStatic
        fun updatePrices(tripIds: List<String>, skipCache: Boolean) {
            KoinJavaComponent.get<BackgroundJobController>(BackgroundJobController::class.java)
                    .submitJob(PriceAlertPriceUpdateJobBootstrap(tripIds, skipCache))
        }
    }
}
