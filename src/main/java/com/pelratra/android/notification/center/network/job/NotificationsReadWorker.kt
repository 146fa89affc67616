/*
 * Runs the notification center's mark-as-read call as a background WorkManager job that needs
 * network. launch enqueues the request built by create under one unique name. That request carries
 * a notification id in its input Data, which createWork reads back under KEY_NOTIFICATION_ID. When
 * the config check passes and the id is present, the worker calls the repository's
 * markAllNotificationsAsRead and converts its completion into success. Errors are logged and
 * become failure.
 */
package com.pelratra.android.notification.center.network.job

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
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

class NotificationsReadWorker(context: Context, params: WorkerParameters) : RxWorker(context, params), KoinComponent {

    private val repository: NotificationRepository by inject()
    private val appConfig: AppConfig by inject()

    override fun createWork(): Single<Result> {
        // getString returns null when the key is absent, for example in a request built without
        // create.
        val notificationId = inputData.getString(KEY_NOTIFICATION_ID)
        // A null or empty id fails the job. The id serves only as this check, because the
        // repository call takes no argument.
        return if (!appConfig.Feature_Mob_Notification_Center() || notificationId.isNullOrEmpty()) {
            Single.just(Result.failure())
        } else {
            repository.markAllNotificationsAsRead()
                .toSingle { Result.success() }
                .onErrorReturn {
                    AppLog.crashlytics(it)
                    Result.failure()
                }
        }
    }

    companion object {

        const val WORK_NAME = "com.pelratra.android.notification.center.network.job.NotificationsReadWorker"
        /**
         * Both create, when writing the input, and createWork, when reading it, use this key, so
         * the two must stay the same string.
         */
        const val KEY_NOTIFICATION_ID = "NotificationsReadWorker.NotificationIdKey"

        fun launch(applicationContext: Context, notificationId: String) {
            WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, create(notificationId))
                .result
        }

        fun create(notificationId: String): OneTimeWorkRequest {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val data = Data.Builder()
                .putString(KEY_NOTIFICATION_ID, notificationId)
                .build()

            return OneTimeWorkRequest.Builder(NotificationsReadWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .build()
        }
    }
}
