/*
 * A background worker that sends one experiment assignment name to the experiments service.
 * createDataObject writes the name into the work input under a private key, and createRx3Work
 * reads it back. A successful response passes its config overrides to ServerConfigHandler and ends
 * in success. Any error becomes retry, so WorkManager reschedules the request.
 */
package com.pelratra.android.xp.client

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.pelratra.android.core.experiments.ExperimentsService
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.rx.Rx3WorkerWrapper
import com.pelratra.android.session.ServerConfigHandler
import io.reactivex.rxjava3.core.Single

/**
 * Notifies the server of the experiment assignment value chosen by the client.
 */
class ClientExperimentWorker(context: Context, params: WorkerParameters) : Rx3WorkerWrapper(context, params) {

    companion object {
        private const val KEY_EXPERIMENT_NAME_VALUE = "com.pelratra.android.xp.client.ClientExperimentWorker.KEY_EXPERIMENT_NAME_VALUE"

        @JvmStatic
        fun createDataObject(experimentNameValue: String): Data {
            return Data.Builder()
                    .putString(KEY_EXPERIMENT_NAME_VALUE, experimentNameValue)
                    .build()
        }
    }

    private val experimentsService: ExperimentsService
        get() = ServiceFactory.newService(ExperimentsService::class.java)

    override fun createRx3Work(): Single<Result> {
        // The !! throws if the request was built without createDataObject's input.
        val experimentName = getInputData().getString(KEY_EXPERIMENT_NAME_VALUE)!!
        return experimentsService.assignClientExperiment(experimentName)
                .doOnSuccess { experimentAssignmentResponse -> ServerConfigHandler.onNewConfigOverrides(applicationContext, experimentAssignmentResponse.configOverrides) }
                .map(SuccessResultMapper)
                .onErrorReturn(RetryResultMapper)
    }
}
