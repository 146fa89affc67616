package com.pelratra.android.appstartup

import android.os.SystemClock
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.pelratra.android.core.util.AppLog

/**
 * Times start-up stages: the time from a stage's start to its finish goes to the log.
 */
object StartupTracker {

    private const val TAG = "Startup"

    private val stageStarts = mutableMapOf<String, Long>()

    @Synchronized
    fun onStageStarted(stage: StartupStage) {
        stageStarts[stage.name] = SystemClock.elapsedRealtime()
    }

    @Synchronized
    fun onStageFinished(stage: StartupStage) {
        val start = stageStarts.remove(stage.name) ?: return
        AppLog.info(TAG, "${stage.name} took ${SystemClock.elapsedRealtime() - start} ms")
    }
}

/**
 * Starts a performance trace of that name; the attributes are written to the log with it.
 */
fun startTrace(name: String, attributes: Map<String, String>): Trace {
    if (attributes.isNotEmpty()) {
        AppLog.debug("Startup", "$name $attributes")
    }
    return FirebasePerformance.startTrace(name)
}

fun endTrace(trace: Trace) {
    trace.stop()
}
