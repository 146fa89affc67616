/*
 * Sends locale-related analytics events under one event category, each with a query-string style
 * label. The TrackingManager is looked up from Koin on every call.
 */
package com.pelratra.android.locale

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

class LocaleSelectionTracker {
    fun trackLanguageNotSupported(currentLocale: String, bestMatchLocale: String, phoneLanguage: String) {
        // Example: "US", "AE" and phone locale "fr_FR" give
        // "currentLocale=US&bestMatchLocale=AE&phoneLanguage=fr_FR". LocaleManager passes the full
        // Locale string here, not just the language.
        val extra = "currentLocale=" + currentLocale + "&bestMatchLocale=" + bestMatchLocale + "&phoneLanguage=" + phoneLanguage
        // The lookup happens per call rather than by injection, so Koin must already be started
        // when any event is tracked.
        val trackingManager: TrackingManager = KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java)
        trackingManager.trackGAEvent(EVENT_CATEGORY, NOT_SUPPORTED_ACTION, extra)
    }

    /**
     * Uses the same label format as trackLanguageNotSupported, but under the server-reassigned
     * action.
     */
    fun trackServerAssignmentByCountry(currentLocale: String, bestMatchLocale: String, phoneLanguage: String) {
        val extra = "currentLocale=" + currentLocale + "&bestMatchLocale=" + bestMatchLocale + "&phoneLanguage=" + phoneLanguage
        val trackingManager: TrackingManager = KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java)
        trackingManager.trackGAEvent(EVENT_CATEGORY, SERVER_REASSIGNED_ACTION, extra)
    }

    companion object {
        private const val EVENT_CATEGORY = "android-locale"
        private const val NOT_SUPPORTED_ACTION = "language-not-supported"
        private const val SERVER_REASSIGNED_ACTION = "server-reassigned"
    }
}
