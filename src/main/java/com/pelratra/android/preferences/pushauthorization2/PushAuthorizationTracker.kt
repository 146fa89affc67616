/*
 * Turns push-authorization UI events into analytics events. Each public method picks a fixed
 * action (granted, denied or notification-restricted) and a label, and logEvent forwards both
 * under one shared category to the tracking manager.
 */
package com.pelratra.android.preferences.pushauthorization2

import com.pelratra.android.tracking.analytics2.TrackingManager

/**
 * Helper class which logs push notification authorization events using the [TrackingManager].
 */
class PushAuthorizationTracker(private val trackingManager: TrackingManager) {

    companion object {
        private const val CATEGORY = "push-authorization"
        private const val ACTION_GRANTED = "granted"
        private const val ACTION_DENIED = "denied"
        private const val ACTION_NOTIFICATION_RESTRICTED = "notification-restricted"
    }

    fun onAllowPushNotificationWhenTogglingPushItem() {
        logEvent(ACTION_GRANTED, "allow-using-push-item-toggle")
    }

    fun onSubscriptionCheckboxPressed() {
        logEvent(ACTION_GRANTED, "checkbox-pressed")
    }

    fun onAllowButtonPressedInPushNotificationScreen() {
        logEvent(ACTION_GRANTED, "allow-button-pressed-in-push-notification-screen")
    }

    fun onAllowButtonPressedInPushAuthorizationScreen() {
        logEvent(ACTION_GRANTED, "allow-button-pressed-in-push-authorization-screen")
    }

    fun onDialogDismissed() {
        logEvent(ACTION_DENIED, "dialog-dismissed")
    }

    fun onSkipButtonPressed() {
        logEvent(ACTION_DENIED, "skip-button-pressed")
    }

    /**
     * The caller's type becomes the label exactly as given, so its values decide how restricted
     * cases are grouped.
     */
    fun onNotificationRestricted(type: String) {
        logEvent(ACTION_NOTIFICATION_RESTRICTED, type)
    }

    /**
     * No caller passes a value, so it always reaches trackGAEvent as null; every caller here does
     * supply a label.
     */
    private fun logEvent(action: String, label: String? = null, value: Int? = null) {
        trackingManager.trackGAEvent(CATEGORY, action, label, value)
    }
}
