/*
 * Pairs any value with the push notification category it belongs to.
 */
package com.pelratra.android.notifications.push.data

import com.pelratra.android.notifications.push.PushNotificationType

data class PushNotificationItem<out T>(
    val key: PushNotificationType,
    val item: T
)
