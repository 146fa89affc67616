package com.pelratra.android.core.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends to the crash reporting backend: messages of info priority and above go to the log sent
 * with the next report, exceptions are reported as non-fatal. Nothing is sent while the backend
 * is not set up.
 */
class RemoteLogChannel : LogChannel {

    private fun crashlytics(): FirebaseCrashlytics? = try {
        FirebaseCrashlytics.getInstance()
    } catch (e: IllegalStateException) {
        null
    }

    override fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        if (priority >= Log.INFO) {
            crashlytics()?.log(listOfNotNull(tag, message).joinToString(": "))
        }
        if (throwable != null && priority >= Log.ERROR) {
            crashlytics()?.recordException(throwable)
        }
    }

    override fun recordException(throwable: Throwable) {
        crashlytics()?.recordException(throwable)
    }

    override fun setCustomKey(key: String, value: String) {
        crashlytics()?.setCustomKey(key, value)
    }
}
