package com.pelratra.android.trips.savetotrips

import com.pelratra.android.core.util.CrashReporter
import io.reactivex.rxjava3.functions.Consumer

/**
 * Pushes the error to Crashlytics directly.
 */
internal object CrashlyticsErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // The throwable is passed on to CrashReporter exactly as received.
        CrashReporter.crashlytics(e)
    }
}
