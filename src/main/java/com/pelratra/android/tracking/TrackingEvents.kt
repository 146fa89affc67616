package com.pelratra.android.tracking

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Analytics event categories of the features that report their own actions. Each constant sends
 * its events under its category; the action and the optional label come from the caller.
 */
enum class TrackingEvents(private val category: String) {
    AT_HOME("at-home"),
    SIGN_IN("sign-in"),
    SAVE_FOR_LATER("save-for-later"),
    PRICE_PREDICTOR("price-predictor"),
    PRICE_ALERTS("price-alerts"),
    MOVE_SAVED_ITEM("move-saved-item");

    fun trackEvent(action: String) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(category, action)
    }

    fun trackEvent(action: String, label: String?) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(category, action, label)
    }
}
