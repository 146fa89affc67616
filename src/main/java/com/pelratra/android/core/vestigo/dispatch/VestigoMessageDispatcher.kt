package com.pelratra.android.core.vestigo.dispatch

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler

/**
 * Adds a flag callers can poll while an upload is running.
 */
interface VestigoMessageDispatcher : MessageDispatcher {
    override fun dispatchMessages(): Completable

    override val scheduler: Scheduler

    /** Whether an upload of events to Vestigo is currently in progress. */
    val isRequestingSessionForVestigo: Boolean
}
