package com.pelratra.android.tracking

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the app rating and feedback prompts; the label names the dialog the action came from.
 */
object AnalyticsTracker {

    private const val CATEGORY = "app-rating-prompt"

    @JvmStatic
    @JvmOverloads
    fun trackEvent(action: String, label: String? = null) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action, label)
    }
}
