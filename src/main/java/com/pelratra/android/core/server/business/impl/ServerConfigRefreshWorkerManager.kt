package com.pelratra.android.core.server.business.impl

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

/**
 * Enqueues [ServerConfigRefreshWorker]; the refresh runs once a network connection is available.
 */
class ServerConfigRefreshWorkerManager(private val context: Context) {

    /**
     * KEEP leaves a refresh that is already pending or running in place.
     */
    fun launchOneTimeRefreshWork() {
        val request = OneTimeWorkRequestBuilder<ServerConfigRefreshWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }

    companion object {
        const val WORK_NAME = "com.pelratra.android.core.server.business.impl.ServerConfigRefreshWorker"
    }
}
