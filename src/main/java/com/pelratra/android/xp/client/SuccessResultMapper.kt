/*
 * Turns any successful experiment response into a success result. The worker applies the config
 * overrides earlier in its chain.
 */
package com.pelratra.android.xp.client

import androidx.work.ListenableWorker
import com.pelratra.android.core.experiments.ExperimentConfig
import io.reactivex.rxjava3.functions.Function

internal object SuccessResultMapper : Function<ExperimentConfig, ListenableWorker.Result> {
    override fun apply(t: ExperimentConfig): ListenableWorker.Result {
        return ListenableWorker.Result.success()
    }
}
