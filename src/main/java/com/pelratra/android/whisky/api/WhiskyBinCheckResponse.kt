package com.pelratra.android.whisky.api

import com.google.gson.annotations.SerializedName

/**
 * The result of checking the first digits of a card number: the type of the card.
 */
data class WhiskyBinCheckResponse(
    @SerializedName("cardType") val cardType: String? = null
)
