/*
 * Starts data collection services once the required consents exist. It first starts attribution,
 * then binds user context to logs, and then starts Firebase Analytics through the session manager.
 * Attribution is skipped when the settings report a Robolectric unit test run, and otherwise it is
 * timed by a trace.
 */
package com.pelratra.android.preferences.initializers

import android.content.Intent
import com.pelratra.android.AttributionManager
import com.pelratra.android.core.logging.UserLogContextBinder
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.initialization.Initializer
import settings.AppSettings
import tracing.endTrace
import tracing.startTrace

/**
 * This initializer initializes data collection services, after the user has given the required consents.
 */
class DataCollectionPostConsentInitializer(
    private val applicationSettings: AppSettings,
    private val attributionManager: AttributionManager,
    private val userLogContextBinder: UserLogContextBinder,
    private val sessionManager: SessionManager,
) : Initializer {

    override suspend fun execute(intent: Intent?) {
        initializeAdjust()
        initializeKayakLogPII()
        // Initialize Firebase last.
        initializeFirebaseAnalytics()
    }

    private fun initializeAdjust() {
        if (!applicationSettings.isRobolectricUnitTest) {
            val trace = startTrace("adjustTiming", emptyMap())
            // The finally block ends the trace even when init throws, so the exception still
            // propagates but the trace is not left open.
            try {
                attributionManager.init()
            } finally {
                endTrace(trace)
            }
        }
    }

    private fun initializeFirebaseAnalytics() {
        sessionManager.initializeFirebaseAnalytics()
    }

    private fun initializeKayakLogPII() {
        userLogContextBinder.attachContextToLogs()
    }
}
