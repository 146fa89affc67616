package com.pelratra.android.core.vestigo.dispatch

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler

/**
 * The manager subscribes each returned Completable on this dispatcher's scheduler.
 */
interface MessageDispatcher {
    /** The scheduler on which the controller would like to be run. */
    val scheduler: Scheduler

    /** Processes the stored events. */
    fun dispatchMessages(): Completable
}
