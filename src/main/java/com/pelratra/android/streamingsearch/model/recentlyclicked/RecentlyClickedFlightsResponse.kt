/*
 * Gson target for a recently clicked flights payload: the click list and airline logo strings
 * keyed by string.
 */
package com.pelratra.android.streamingsearch.model.recentlyclicked

import com.google.gson.annotations.SerializedName

data class RecentlyClickedFlightsResponse(
    @SerializedName("clicks") val clicks: List<RecentlyClickedFlight>,
    @SerializedName("airlineLogos") val airlineLogos: Map<String, String>,
)
