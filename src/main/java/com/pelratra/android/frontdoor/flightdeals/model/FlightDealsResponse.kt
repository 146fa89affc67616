/*
 * Top-level flight deals payload: a title and the list of deals, both defaulting to empty.
 */
package com.pelratra.android.frontdoor.flightdeals.model

import com.google.gson.annotations.SerializedName

data class FlightDealsResponse(
    @SerializedName("title") val title: String = "",
    @SerializedName("flightDeals") val flightDeals: List<FlightDeal> = emptyList()
)
