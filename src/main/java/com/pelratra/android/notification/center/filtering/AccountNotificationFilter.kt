/*
 * Parcelable filters over account notifications. The default filter returns the list unchanged,
 * and All relies on that default.
 */
package com.pelratra.android.notification.center.filtering

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import notifications.AccountNotification

sealed interface AccountNotificationFilter : Parcelable {

    fun filter(notifications: List<AccountNotification>): List<AccountNotification> {
        return notifications
    }

    @Parcelize
    object All : AccountNotificationFilter
}
