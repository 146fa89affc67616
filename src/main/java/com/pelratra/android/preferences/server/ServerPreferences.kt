package com.pelratra.android.preferences.server

/**
 * Data class representing the server preferences.
 *
 * @property serverCountryCde server country code.
 * @property currencyCode server currency code.
 */
data class ServerPreferences(
    val serverCountryCde: String? = null,
    val currencyCode: String? = null,
)
