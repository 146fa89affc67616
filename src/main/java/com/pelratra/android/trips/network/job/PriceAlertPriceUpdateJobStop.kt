/*
 * Stops price updates by submitting a job whose handling only moves it into a StopState. The
 * private no-argument constructor means stopUpdates and the JobBundle constructor are the only
 * ways to create it, and the bundle is not read because the job has no fields.
 */
package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.BackgroundJobController
import com.pelratra.android.core.jobs.JobBundle
import org.koin.java.KoinJavaComponent

/**
 * Moves the price update into its stop state.
 */
class PriceAlertPriceUpdateJobStop private constructor() : AbsPriceAlertPriceUpdateJob(JOB_ID) {

    constructor(bundle: JobBundle) : this()

    override fun handleJob(context: Context, intentServiceExecution: Boolean) {
        newState(StopState())
    }

    companion object {
        private const val JOB_ID = 4015

        /**
         * Submits a job that stops the price updates.
         */
        @JvmStatic
        fun stopUpdates() {
            KoinJavaComponent.get<BackgroundJobController>(BackgroundJobController::class.java)
                    .submitJob(PriceAlertPriceUpdateJobStop())
        }
    }
}
