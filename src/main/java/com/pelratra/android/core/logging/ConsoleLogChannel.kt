/*
 * Sends log calls, exceptions and custom keys to logcat, with a fixed tag when none is given.
 */
package com.pelratra.android.core.logging

import android.util.Log

/**
 * Writes to logcat.
 */
class ConsoleLogChannel : LogChannel {

    override fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        // Message and stack trace are joined by a newline. When both are null, an empty line is
        // printed.
        val text = listOfNotNull(message, throwable?.let { Log.getStackTraceString(it) }).joinToString("\n")
        Log.println(priority, tag ?: DEFAULT_TAG, text)
    }

    override fun recordException(throwable: Throwable) {
        Log.e(DEFAULT_TAG, "Non-fatal exception", throwable)
    }

    override fun setCustomKey(key: String, value: String) {
        Log.d(DEFAULT_TAG, "$key = $value")
    }

    private companion object {
        const val DEFAULT_TAG = "AppLog"
    }
}
