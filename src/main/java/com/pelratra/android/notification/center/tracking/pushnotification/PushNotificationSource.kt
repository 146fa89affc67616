package com.pelratra.android.notification.center.tracking.pushnotification

/**
 * The screen from which the push notification permission prompt was opened.
 */
enum class PushNotificationSource {
    EXPLORE
}
