/*
 * Writes the user's dark mode status into the settings repository at startup, forcing it off when
 * the dark mode feature flag is disabled.
 */
package com.pelratra.android.appstartup.initialisers

import com.pelratra.android.preferences.AppPreferences as AppSettings
import android.content.Intent
import com.pelratra.android.common.AppConfig
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.preferences.AppSettingsRepository
import com.pelratra.android.preferences.OverrideMode as DarkModeStatus

class DarkModeInitializer(
    private val appConfig: AppConfig,
    private val appSettings: AppSettings,
    private val appSettingsRepository: AppSettingsRepository
) : Initializer {

    override suspend fun execute(intent: Intent) {
        // With the flag on, the status stored in appSettings is written back unchanged; with it
        // off, MANUAL_OFF is written and overwrites any stored choice.
        val mode = if (appConfig.Feature_Dark_Mode()) {
            appSettings.getDarkModeStatus()
        } else {
            // if Dark Mode feature flag is off, then we disable Dark Mode for the user as well.
            DarkModeStatus.MANUAL_OFF
        }
        appSettingsRepository.setDarkModeStatus(mode)
    }
}
