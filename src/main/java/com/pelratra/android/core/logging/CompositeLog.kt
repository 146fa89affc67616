/*
 * Lets callers write to a single LogChannel that fans out to several.
 */
package com.pelratra.android.core.logging

/**
 * Hands every call to each of its channels, in order.
 */
class CompositeLog(private val channels: List<LogChannel>) : LogChannel {

    /**
     * A channel that throws stops the call from reaching the channels after it in the list.
     */
    override fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        channels.forEach { it.log(priority, tag, message, throwable) }
    }

    override fun recordException(throwable: Throwable) {
        channels.forEach { it.recordException(throwable) }
    }

    override fun setCustomKey(key: String, value: String) {
        channels.forEach { it.setCustomKey(key, value) }
    }
}
