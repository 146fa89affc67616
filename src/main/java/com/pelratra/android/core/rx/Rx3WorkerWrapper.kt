/*
 * Lets a WorkManager RxWorker subclass write its work as an RxJava 3 Single. createWork bridges
 * that Single to the RxJava 2 Single that RxWorker expects.
 */
package com.pelratra.android.core.rx

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.Single

abstract class Rx3WorkerWrapper(appContext: Context,
                                workerParams: WorkerParameters) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> = RxJavaBridge.toV2Single(createRx3Work())

    /**
     * Subclasses implement this instead of createWork. Its success or error becomes the worker's
     * result after bridging.
     */
    abstract fun createRx3Work(): io.reactivex.rxjava3.core.Single<Result>

}
