package com.pelratra.android.core.logging

/**
 * A destination of the app's log: the console, the crash reporting backend or a file.
 * Priorities are those of [android.util.Log].
 */
interface LogChannel {

    fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?)

    /**
     * Reports a non-fatal exception.
     */
    fun recordException(throwable: Throwable)

    fun setCustomKey(key: String, value: String)
}
