/*
 * Gson model for locale settings. Every parameter has a default, so JSON keys that are absent stay
 * empty or false.
 */
package com.pelratra.android.core.session

import com.google.gson.annotations.SerializedName

data class GeoIPSettings(
        @SerializedName("bestMatchLocale")
        val bestMatchLocale: String = "",
        @SerializedName("isLocaleMatchingSupported")
        val isLocaleMatchingSupported: Boolean = false,
        @SerializedName("locale")
        val locale: String = ""
)
