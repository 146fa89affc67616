package com.pelratra.android.whisky.api

import com.google.gson.annotations.SerializedName

/**
 * The answer of the payment service to adding or editing a card, with the card's id there.
 */
data class WhiskyPciResponse(
    @SerializedName("success") val isSuccess: Boolean = false,
    @SerializedName("pciId") val pciId: String? = null
)
