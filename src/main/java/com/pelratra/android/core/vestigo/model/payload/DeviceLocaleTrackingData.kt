/*
 * Writes a device's country and language as a JSON object with both values upper-cased.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject
import java.util.Locale

data class DeviceLocaleTrackingData(
    val country: String,
    val language: String
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            // Upper-casing uses the default locale, so "us" becomes "US", but the result can
            // differ by locale, as with "i" in Turkish.
            put(PROP_COUNTRY, country.uppercase(Locale.getDefault()))
            put(PROP_LANGUAGE, language.uppercase(Locale.getDefault()))
        }
    }

    companion object {
        private const val PROP_COUNTRY = "country"
        private const val PROP_LANGUAGE = "language"
    }
}
