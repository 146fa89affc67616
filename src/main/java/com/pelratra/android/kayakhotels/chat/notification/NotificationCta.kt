package com.pelratra.android.kayakhotels.chat.notification

/**
 * Contract for a notification prompt: its text plus enable and dismiss actions.
 */
interface NotificationCta {
    val ctaMessage: CharSequence
    fun onEnableNotificationsClicked()
    fun onDismissCTAClicked()
}
