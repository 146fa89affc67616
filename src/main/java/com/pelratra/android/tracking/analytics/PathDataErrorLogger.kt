package com.pelratra.android.tracking.analytics

import com.google.gson.Gson
import com.pelratra.android.core.util.CrashReporter
import j.b.m.e.f_2

/**
 * Logs the event data as JSON first, so the crash report carries the path that failed.
 */
internal class PathDataErrorLogger(
    private val vsEventData: VestigoTracker.VsEventData
) : f_2<Throwable> {

    override fun accept(throwable: Throwable) {
        CrashReporter.crashlyticsLogExtra(TAG, "path data was ${Gson().toJson(vsEventData)}")
        CrashReporter.crashlytics(throwable)
    }

    companion object {

        private val TAG = "VSTracker"
    }
}
