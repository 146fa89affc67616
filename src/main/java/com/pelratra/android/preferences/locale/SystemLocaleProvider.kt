/*
 * Supplies locales from the Android system configuration. The current locale becomes a locale
 * built from DEBUG_LANGUAGE_CODE while PreferenceAccess reports localization debugging enabled;
 * otherwise it equals the system default.
 */
package com.pelratra.android.preferences.locale

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.pelratra.android.preferences.PreferenceAccess
import java.util.Locale

/**
 * Implementation of [LocaleProvider] that get its data from the system.
 *
 */
internal class SystemLocaleProvider : LocaleProvider {

    companion object {
        private const val DEBUG_LANGUAGE_CODE = "dl"
    }

    private val currentLocale: Locale
        get() = if (PreferenceAccess.isLocalizationDebugEnabled()) Locale(DEBUG_LANGUAGE_CODE) else defaultLocale

    override fun persistLocale(locale: Locale) {
    }

    override val defaultLocale: Locale
        get() {
            // Resources.getSystem() gives the device-wide configuration rather than this app's;
            // the !! throws if no first locale comes back.
            return ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]!!
        }

    override val locale: Locale
        get() {
            return currentLocale
        }
}
