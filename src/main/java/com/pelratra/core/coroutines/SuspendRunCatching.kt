package com.pelratra.core.coroutines

import kotlin.coroutines.cancellation.CancellationException

/**
 * [runCatching] for coroutine code: any other failure becomes a failed [Result], but a
 * [CancellationException] is thrown on, so that cancelling the coroutine still cancels it.
 */
inline fun <R> suspendRunCatching(block: () -> R): Result<R> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
