/*
 * Reports a failed model load to Crashlytics, wrapped in an IllegalStateException, and returns
 * null; one shared instance serves all callers.
 */
package com.android.kayak.arbaggage

import com.pelratra.android.core.util.CrashReporter
import java.util.function.Function

internal class ModelLoadErrorHandler : Function<Throwable, Void?> {
    override fun apply(e: Throwable): Void? {
        CrashReporter.crashlytics(IllegalStateException("Could not load model", e))
        return null
    }

    companion object {
        val instance = ModelLoadErrorHandler()
    }

}
