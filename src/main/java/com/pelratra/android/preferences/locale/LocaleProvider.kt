package com.pelratra.android.preferences.locale

import java.util.Locale

/**
 * Interface to provide system and current locale information.
 *
 */
interface LocaleProvider {

    /**
     * Default locale of the system.
     */
    val defaultLocale: Locale

    /**
     * Current locale set by the user.
     */
    val locale: Locale

    /**
     * Persist the [locale] value.
     */
    fun persistLocale(locale: Locale)
}
