package com.pelratra.android.core

import io.reactivex.rxjava3.core.Completable

/**
 * Interface to allow a class to emit a reactive [Completable] for cleanup.
 */
interface Clearable {
    /**
     * A [Completable] that may be subscribed to in order to clear this component's data or state.
     */
    fun clear(): Completable
}
