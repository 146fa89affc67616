/*
 * Triggers a push token update through UpdatePushTokenBackgroundJob during startup.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Intent
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.push.jobs.UpdatePushTokenBackgroundJob

/**
 * Update the push token.
 *
 */
class PushTokenRegistrationInitializer : Initializer {

    /**
     * Needs neither context nor intent; the job's call does the work.
     */
    override suspend fun execute(intent: Intent) {
        UpdatePushTokenBackgroundJob.updatePushToken()
    }
}
