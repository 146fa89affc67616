/*
 * Refreshes stored notifications from the network in a background WorkManager job. launch enqueues
 * the network-constrained request from create under a fixed unique name. createWork then checks
 * the config flag and, if it is on, subscribes to the repository's fetchAndSaveNotifications. It
 * turns completion into success and any error into a logged failure. Koin supplies the repository
 * and config lazily on first use.
 */
package com.pelratra.android.notification.center.network.job

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.notification.center.network.NotificationRepository
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotificationsRefetchWorker(context: Context, params: WorkerParameters) : RxWorker(context, params), KoinComponent {

    private val repository: NotificationRepository by inject()
    private val appConfig: AppConfig by inject()

    override fun createWork(): Single<Result> {
        // When the flag is off, the job fails at once without any network call.
        return if (!appConfig.Feature_Mob_Notification_Center()) {
            Single.just(Result.failure())
        } else {
            repository.fetchAndSaveNotifications()
                .toSingle { Result.success() }
                .onErrorReturn {
                    AppLog.crashlytics(it)
                    Result.failure()
                }
        }
    }

    companion object {

        /**
         * launch enqueues under this fixed name with REPLACE, so a new launch cancels any
         * unfinished refetch and queues a fresh one.
         */
        const val WORK_NAME = "com.pelratra.android.notification.center.network.job.NotificationsRefetchWorker"

        fun launch(applicationContext: Context) {
            WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, create())
                .result
        }

        /**
         * create builds the request without enqueuing it, and launch wraps it with the unique-name
         * policy.
         */
        fun create(): OneTimeWorkRequest {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            return OneTimeWorkRequest.Builder(NotificationsRefetchWorker::class.java)
                .setConstraints(constraints)
                .build()
        }
    }
}
