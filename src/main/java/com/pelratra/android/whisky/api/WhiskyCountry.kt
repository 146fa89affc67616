package com.pelratra.android.whisky.api

import com.google.gson.annotations.SerializedName

/**
 * A country the payment service accepts cards from, by its ISO 3166-1 alpha-2 code.
 */
data class WhiskyCountry(
    @SerializedName("cciso2") val cciso2: String? = null
)
