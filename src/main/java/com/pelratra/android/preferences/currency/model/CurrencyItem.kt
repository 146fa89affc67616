/*
 * Holds one currency entry read by Gson, whose annotations map JSON keys such as currencyCode and
 * htmlSymbol onto differently named properties.
 */
package com.pelratra.android.preferences.currency.model

import com.google.gson.annotations.SerializedName

/**
 * isTop has no annotation, so Gson uses its own name as the key; lastUpdate defaults to the
 * construction time in milliseconds.
 */
data class CurrencyItem(
    @SerializedName(value = "currencyCode")
    val code: String?,
    @SerializedName(value = "displayName")
    val displayName: String?,
    @SerializedName(value = "htmlSymbol")
    val symbol: String?,
    val isTop: Boolean,
    @SerializedName(value = "last_update")
    val lastUpdate: Long = System.currentTimeMillis()
)
