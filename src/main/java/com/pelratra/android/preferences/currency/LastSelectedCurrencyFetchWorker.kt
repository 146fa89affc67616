/*
 * Runs a WorkManager background job that asks the currency repository to fetch the last selected
 * currency and suspends on its Rx completion. The repository is injected lazily through Koin
 * instead of being passed to the constructor. The companion's execute enqueues one
 * network-constrained one-time request under a fixed unique name. KEEP drops any new request while
 * an earlier one is still pending or running.
 */
package com.pelratra.android.preferences.currency

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.pelratra.android.core.util.AppLog
import com.pelratra.core.coroutines.suspendRunCatching
import kotlinx.coroutines.rx3.await
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Worker that fetches the last selected currency.
 */
class LastSelectedCurrencyFetchWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params),
    KoinComponent {
    private val currencyRepository by inject<CurrencyRepository>()

    /**
     * Any failure in the fetch is logged and returned as Result.failure, which WorkManager treats
     * as final, so the job is not retried.
     */
    override suspend fun doWork(): Result = suspendRunCatching {
        currencyRepository.fetchLastSelectedCurrency().await()
        Result.success()
    }.getOrElse {
        AppLog.error(message = "Error fetching last selected currency", throwable = it)
        Result.failure()
    }

    companion object {
        /**
         * Changing this string would stop KEEP from deduplicating against requests already
         * enqueued under the old name.
         */
        private const val INITIALIZER_WORKER_NAME = "LastSelectedCurrencyInitializerWorker.INITIALIZER_WORKER_NAME"

        /** Enqueues the fetch once a network connection is available, keeping any pending request. */
        @JvmStatic
        fun execute(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val work = OneTimeWorkRequestBuilder<LastSelectedCurrencyFetchWorker>()
                .setConstraints(constraints)
                .build()
            // With ExistingWorkPolicy.KEEP, this request is ignored if unfinished work with the
            // same name exists.
            WorkManager.getInstance(context)
                .beginUniqueWork(INITIALIZER_WORKER_NAME, ExistingWorkPolicy.KEEP, work)
                .enqueue()
        }
    }
}
