/*
 * Rx error consumer for a Vestigo send. It logs the failed event's data as JSON in a crash-report
 * extra, then reports the throwable itself.
 */
package com.pelratra.android.tracking.analytics

import com.google.gson.Gson
import com.pelratra.android.core.util.CrashReporter
import io.reactivex.rxjava3.functions.Consumer

internal class PathDataErrorLogger(
    private val vsEventData: VestigoTracker.VsEventData
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        CrashReporter.crashlyticsLogExtra(TAG, "path data was ${Gson().toJson(vsEventData)}")
        CrashReporter.crashlytics(throwable)
    }

    companion object {

        private val TAG = "VSTracker"
    }
}
