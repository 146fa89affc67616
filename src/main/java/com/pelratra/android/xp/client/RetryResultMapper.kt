/*
 * Maps any error from the worker's request to a retry result, whatever the throwable is.
 */
package com.pelratra.android.xp.client

import androidx.work.ListenableWorker
import io.reactivex.rxjava3.functions.Function

internal object RetryResultMapper : Function<Throwable, ListenableWorker.Result> {
    override fun apply(t: Throwable): ListenableWorker.Result {
        return ListenableWorker.Result.retry()
    }
}
