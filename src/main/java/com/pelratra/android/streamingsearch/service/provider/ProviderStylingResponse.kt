/*
 * Gson model holding the provider styling script map, which stays null when the field is missing.
 */
package com.pelratra.android.streamingsearch.service.provider

import com.google.gson.annotations.SerializedName

data class ProviderStylingResponse(
    @SerializedName("stylingScriptMap") val stylingScriptMap: Map<String, String>? = null
)
