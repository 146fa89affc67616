/*
 * A background job that downloads the provider styling script map and saves it in TripsFileCache.
 * launch queues one named one-time request that needs a connected network. WorkManager then runs
 * createRx3Work, which turns the download outcome into a success, retry or failure result. Errors
 * are sent to Crashlytics and retried with linear backoff until the attempt count reaches
 * RETRY_LIMIT.
 */
package com.pelratra.android.streamingsearch.service.provider

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.pelratra.android.core.rx.Rx3WorkerWrapper
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.trips.util.TripsFileCache
import io.reactivex.rxjava3.core.Single
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

class ProviderStylingWorker(context: Context, params: WorkerParameters) : Rx3WorkerWrapper(context, params) {

    companion object {
        @JvmStatic
        fun launch(appContext: Context) {
            // The request waits until a network connection is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val stylingMapWorkRequest = OneTimeWorkRequest.Builder(ProviderStylingWorker::class.java)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, RETRY_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .build()

            // REPLACE cancels any unfinished work under WORK_NAME, so repeated launches leave only
            // the newest request queued.
            WorkManager.getInstance(appContext).beginUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, stylingMapWorkRequest).enqueue()
        }

        private const val WORK_NAME = "PROVIDER_STYLING_WORK"
        private const val RETRY_INTERVAL_SECONDS = 5L
        private const val RETRY_LIMIT = 2
    }

    /**
     * Looked up from Koin on every access, because the constructor only gets Context and
     * WorkerParameters.
     */
    private val repository: ProviderStylingRepository
        get() = KoinJavaComponent.get<ProviderStylingRepository>(ProviderStylingRepository::class.java)

    override fun createRx3Work(): Single<Result> {
        return repository.getStylingScriptMap()
            .map { response ->
                val stylingScriptMap = response.stylingScriptMap
                // A missing map leaves the cache as it was, and the run still counts as a success.
                if (stylingScriptMap != null) {
                    TripsFileCache.saveProviderStylingMap(stylingScriptMap)
                }

                Result.success()
            }
            .onErrorReturn {
                CrashReporter.crashlytics(it)

                // runAttemptCount starts at 0, so with a limit of 2, attempts 0 and 1 retry and
                // attempt 2 fails. That makes three runs at most.
                if (runAttemptCount == RETRY_LIMIT) {
                    Result.failure()
                } else {
                    Result.retry()
                }
            }
    }

}
