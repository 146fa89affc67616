package com.pelratra.android.preferences

/**
 * Writes the app settings that the start-up and the splash screen change.
 */
interface AppSettingsRepository {

    fun setDarkModeStatus(darkModeStatus: OverrideMode)

    fun setAppUsageDisclaimerDismissed()
}
