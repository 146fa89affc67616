package com.pelratra.android.whisky.api

import com.google.gson.annotations.SerializedName

/**
 * The static information of the payment service: the countries cards can be added for.
 */
data class WhiskyStaticInfoResponse(
    @SerializedName("countries") val countries: List<WhiskyCountry> = emptyList()
)
