package com.pelratra.android.trips.models.preferences

import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The trips API's answer listing who every new trip is shared with.
 */
class NewTripSharesResponse(
    @SerializedName("newTripsShares")
    val newTripsShares: List<NewTripsShare> = emptyList()
) : TripsResponse()
