/*
 * At startup, clears the last paused activity held by VestigoActivityMonitor for the given
 * context, with no check or condition before the call.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Context
import android.content.Intent
import com.pelratra.android.core.vestigo.service.VestigoActivityMonitor
import com.pelratra.android.initialization.Initializer

class VestigoActivityMonitorInitializer(private val context: Context) : Initializer {

    override suspend fun execute(intent: Intent) {
        VestigoActivityMonitor.clearLastPausedActivity(context)
    }
}
