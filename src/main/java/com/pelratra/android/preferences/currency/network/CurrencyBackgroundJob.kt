/*
 * Refreshes the currency list in the background. fetchCurrencies submits a new job to the
 * Koin-provided JobScheduler, and handleJob later starts the repository refresh on the IO
 * scheduler without waiting for it.
 */
package com.pelratra.android.preferences.currency.network

import android.content.Context
import com.pelratra.android.core.jobs.BackgroundJob
import com.pelratra.android.core.jobs.JobAttributes
import com.pelratra.android.core.jobs.JobScheduler
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.preferences.currency.CurrencyRepository

class CurrencyBackgroundJob : BackgroundJob {

    private constructor() : super(JOB_ID)

    @Suppress("UNUSED_PARAMETER")
    constructor(bundle: JobAttributes) : super(JOB_ID)

    override fun handleJob(context: Context, intentServiceExecution: Boolean) {
        // The refresh runs fire-and-forget: its result is dropped, errors are only logged, and the
        // subscription is not kept, so handleJob returns before the refresh finishes.
        org.koin.java.KoinJavaComponent.get<CurrencyRepository>(CurrencyRepository::class.java).refreshCurrencies().ignoreElement()
            .subscribeOn(org.koin.java.KoinJavaComponent.get<app.rx.SchedulersProvider>(app.rx.SchedulersProvider::class.java).io())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    companion object {

        private const val JOB_ID = 823

        @JvmStatic
        fun fetchCurrencies() {
            org.koin.java.KoinJavaComponent.get<JobScheduler>(JobScheduler::class.java)
                .submitJob(CurrencyBackgroundJob())
        }
    }
}
