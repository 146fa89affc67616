package com.pelratra.android.trips.savetotrips

import com.pelratra.android.core.util.CrashReporter
import j.b.m.e.f_2

/**
 * Pushes the error to Crashlytics directly.
 */
private object CrashlyticsErrorHandler : f_2<Throwable> {
    override fun accept(e: Throwable?) {
        // The throwable may be null and is passed on to CrashReporter exactly as received.
        CrashReporter.crashlytics(e)
    }
}
