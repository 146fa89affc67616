package com.pelratra.android.push.notifications

import com.pelratra.android.core.util.CrashReporter
import j.b.m.e.f_2

/**
 * Error sink that passes any Throwable it gets to CrashReporter and does not rethrow.
 */
internal object ThrowableLogger : f_2<Throwable> {
    override fun accept(e: Throwable) {
        CrashReporter.crashlytics(e)
    }
}
