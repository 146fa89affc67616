/*
 * Holds four DecimalFormat caches keyed by string, plus the locale they were built for; the
 * formatter compares that locale before it reuses any entry.
 */
package com.pelratra.android.preferences.currency

import java.text.DecimalFormat
import java.util.HashMap
import java.util.Locale

data class CurrencyFormats(
        val exactFormat: MutableMap<String, DecimalFormat> = HashMap(),
        val exactCurrencyCodeFormat: MutableMap<String, DecimalFormat> = HashMap(),
        val roundedFormat: MutableMap<String, DecimalFormat> = HashMap(),
        val roundedHalfUpFormat: HashMap<String, DecimalFormat> = HashMap(),
        val locale: Locale = Locale.getDefault()
)
