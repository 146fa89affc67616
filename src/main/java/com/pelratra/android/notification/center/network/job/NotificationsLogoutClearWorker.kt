/*
 * Deletes every stored account notification in a background WorkManager job, gated by a config
 * check. launch enqueues one uniquely named request. WorkManager then builds the worker, whose
 * createWork returns a Single that runs the DAO delete and maps the outcome to a Result. Koin's
 * inject supplies the DAO and config lazily, so they resolve when createWork first reads them.
 */
package com.pelratra.android.notification.center.network.job

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.notification.center.network.database.AccountNotificationDao
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotificationsLogoutClearWorker(context: Context, params: WorkerParameters) : RxWorker(context, params), KoinComponent {

    private val accountNotificationDao: AccountNotificationDao by inject()
    private val appConfig: AppConfig by inject()

    override fun createWork(): Single<Result> {
        // When the flag is off, the job reports failure and the DAO is never touched.
        return if (!appConfig.Feature_Mob_Notification_Center()) {
            Single.just(Result.failure())
        } else {
            // fromCallable defers the delete until the RxWorker subscribes, so it runs on the
            // worker's background scheduler rather than when createWork is called.
            Single.fromCallable {
                accountNotificationDao.deleteAllAccountNotification()
            }.map { Result.success() }
                .onErrorReturn {
                    AppLog.crashlytics(it)
                    Result.failure()
                }
        }
    }

    companion object {

        /**
         * With REPLACE in launch, a second launch while one is unfinished cancels the earlier
         * request and keeps only the new one.
         */
        private const val WORK_NAME = "com.pelratra.android.notification.center.network.job.NotificationsLogoutClearWorker"

        fun launch(applicationContext: Context) {
            // The request has no constraints, so the delete does not wait for network.
            val workRequest = OneTimeWorkRequest.Builder(NotificationsLogoutClearWorker::class.java).build()
            WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, workRequest)
                .result
        }
    }
}
