package com.pelratra.android.appstartup

import android.content.Context

/**
 * A stage of app start-up that [StartupTracker] times.
 */
sealed class StartupStage(val name: String) {

    class Started(val context: Context) : StartupStage("started")

    class ConsentStage(val isConsentShown: Boolean) : StartupStage("consent")
}
