/*
 * Reports any error from a reactive stream to the crash reporter; used where logging is the only
 * handling.
 */
package com.pelratra.android.trips.savetotrips

import com.pelratra.android.core.util.CrashReporter
import io.reactivex.rxjava3.functions.Consumer

internal object ThrowableLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) = CrashReporter.crashlytics(t)
}
