/*
 * Receives the dialog's shown, change-click and confirm-click events.
 */
package com.pelratra.android.preferences

interface SettingsVerificationTracker {
    fun logDialogShown()
    fun logChangeSettingsClick()
    fun logConfirmSettingsClick()
}
