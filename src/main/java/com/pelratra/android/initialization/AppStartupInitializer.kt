/*
 * Base class for androidx.startup initializers that report app startup. Each subclass runs after
 * the process-lifecycle and WorkManager initializers plus any it lists. Each run bumps a shared
 * counter so that only the first run signals the Started stage. The subclass's initialize call is
 * wrapped in a trace named after its concrete class.
 */
package com.pelratra.android.initialization

import com.pelratra.android.appstartup.StartupStage
import com.pelratra.android.appstartup.StartupTracker
import com.pelratra.android.appstartup.endTrace
import com.pelratra.android.appstartup.startTrace
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.Initializer
import androidx.work.WorkManagerInitializer

@SuppressLint("EnsureInitializerMetadata")
abstract class AppStartupInitializer : Initializer<Unit> {

    /**
     * Final so subclasses cannot drop the two fixed entries; they add their own through the
     * dependencies property, and the startup library creates all listed initializers before this
     * one.
     */
    final override fun dependencies(): List<Class<out Initializer<*>>> = buildList<Class<out Initializer<*>>> {
        add(ProcessLifecycleInitializer::class.java)
        add(WorkManagerInitializer::class.java)
        addAll(dependencies)
    }

    final override fun create(context: Context) {
        StartupCounter.counter++
        // The first initializer to run marks the start of the startup stage
        if (StartupCounter.counter == 1) {
            StartupTracker.onStageStarted(StartupStage.Started(context))
        }

        val trace = startTrace(javaClass.simpleName, mapOf())
        // The finally block closes the trace even when initialize throws, and the exception still
        // propagates to the caller.
        try {
            initialize(context)
        } finally {
            endTrace(trace)
        }
    }

    open val dependencies: List<Class<out AppStartupInitializer>>
        get() = emptyList()

    abstract fun initialize(context: Context)
}
