/*
 * Reports client experiment assignments to the server through WorkManager. Each report is a
 * one-time ClientExperimentWorker request that needs a network connection and backs off
 * exponentially. All reports are appended to one named chain, so they run in order. isRunning
 * inspects that same chain.
 */
package com.pelratra.android.xp.client

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelratra.android.core.experiments.ClientExperiment
import com.pelratra.android.core.experiments.ClientExperimentPool
import java.util.concurrent.TimeUnit

class ClientExperimentAssignmentNotifier(private val applicationContext: Context) : AssignmentNotifier {

    companion object {
        /**
         * The unique work name is shared by the enqueue and the status query; both must use the
         * same value.
         */
        private const val WORK_NAME = "com.pelratra.android.xp.client.ClientExperimentAssignmentNotifier.CLIENT_EXPERIMENT_ASSIGNMENT_WORK"
    }

    private fun buildWorkRequest(experimentNameValue: String): OneTimeWorkRequest {
        val inputData = ClientExperimentWorker.createDataObject(experimentNameValue)
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        return OneTimeWorkRequest.Builder(ClientExperimentWorker::class.java)
                .setInputData(inputData)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                .build()
    }

    override fun isRunning(): Boolean {
        return WorkManager
                .getInstance(applicationContext)
                .getWorkInfosForUniqueWork(WORK_NAME)
                .get()
                .any { !it.state.isFinished }
    }

    override fun notifyAssignment(assignment: ExperimentAssignment, experiment: ClientExperiment, pool: ClientExperimentPool) {
        val serverName = experiment.serverNotifyName(assignment, pool)
        // UNASSIGNED yields no server name, so nothing is enqueued.
        if (serverName != null) {
            val clientExperimentWorkRequest = buildWorkRequest(serverName)
            WorkManager.getInstance(applicationContext)
                    .beginUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND, clientExperimentWorkRequest)
                    .enqueue()
        }
    }
}
