/*
 * Runs the price alert list fetch as unique WorkManager work. launch packs an optional hermesXP
 * value into input data and enqueues a one-time request that waits for a network connection. When
 * it runs, createRx3Work reads currency and device id from settings, calls the list endpoint,
 * posts the alerts to the shared live data, and maps success or failure to a WorkManager Result.
 */
package com.pelratra.android.pricealerts.repo

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.pelratra.android.core.rx.Rx3WorkerWrapper
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.settings.SessionSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.pricealerts.MutablePriceAlertsLiveData
import com.pelratra.android.pricealerts.model.PriceAlert
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import org.koin.java.KoinJavaComponent.get
import java.util.concurrent.TimeUnit

class PriceAlertsFetchWorker(context: Context, params: WorkerParameters) : Rx3WorkerWrapper(context, params) {
    /**
     * Dependencies are fetched from Koin here since the constructor receives only context and
     * parameters.
     */
    override fun createRx3Work(): Single<Result> {
        val currencyCode = get<ApplicationSettings>(ApplicationSettings::class.java).selectedCurrencyCode
        val deviceId = get<SessionSettings>(SessionSettings::class.java).deviceId
        val hermesXp = inputData.getString(KEY_HERMES_XP)
        val priceAlertsApi = get<PriceAlertsApi>(PriceAlertsApi::class.java)
        val priceAlertsLiveData = get<MutablePriceAlertsLiveData>(MutablePriceAlertsLiveData::class.java)

        // onErrorReturn turns any failure, including one thrown while posting, into a Result, so
        // the Single handed to the wrapper never errors.
        return priceAlertsApi.fetchPriceAlertsList(currencyCode, deviceId, hermesXp)
                .doOnSuccess(PostAlertsConsumer(priceAlertsLiveData))
                .map(SuccessResultMapper)
                .onErrorReturn(FailureResultMapper)
    }

    private class PostAlertsConsumer(private val liveData: MutablePriceAlertsLiveData) : Consumer<List<PriceAlert>> {
        override fun accept(alerts: List<PriceAlert>) {
            // Uses postValue rather than setValue, so the list can be delivered from a background
            // thread.
            liveData.postValue(alerts)
        }
    }

    private object SuccessResultMapper : Function<List<PriceAlert>, Result> {
        override fun apply(alerts: List<PriceAlert>): Result = Result.success()
    }

    /**
     * Each failure is reported, then retry asks WorkManager to run the work again after the
     * exponential backoff set in launch.
     */
    private object FailureResultMapper : Function<Throwable, Result> {
        override fun apply(throwable: Throwable): Result {
            CrashReporter.crashlytics(throwable)
            return Result.retry()
        }
    }

    companion object {
        private const val WORK_NAME = "com.pelratra.android.pricealerts.repo.PriceAlertsFetchWorker.WORK_NAME"
        private const val KEY_HERMES_XP = "com.pelratra.android.pricealerts.repo.PriceAlertsFetchWorker.KEY_HERMES_XP"

        private fun createInput(hermesXP: String?): Data {
            val builder = Data.Builder()
            builder.putString(KEY_HERMES_XP, hermesXP)
            return builder.build()
        }

        /**
         * REPLACE means a new launch cancels any pending or running fetch under WORK_NAME and
         * starts this one, so back-to-back refreshes after several edits collapse into the latest
         * request and its hermesXP.
         */
        fun launch(applicationContext: Context, hermesXP: String?) {
            val input = createInput(hermesXP)
            val constraintsBuilder = Constraints.Builder()
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
            val constraints = constraintsBuilder.build()

            // Retries start about 10 seconds after a failure and grow exponentially with each
            // further attempt.
            val workRequest = OneTimeWorkRequest.Builder(PriceAlertsFetchWorker::class.java)
                    .setInputData(input)
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                    .build()

            WorkManager.getInstance(applicationContext)
                    .beginUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, workRequest)
                    .enqueue()
        }
    }
}
