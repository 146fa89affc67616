package com.pelratra.android.trips.model.responses

import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.base.TripsResponse
import com.pelratra.android.trips.models.flightTracker.OagResult

/**
 * The trips API's answer to a flight schedule lookup by airline, flight number and departure day:
 * the scheduled flights that match.
 */
class OagLookupResponse : TripsResponse() {

    @SerializedName("results")
    val results: List<OagResult> = emptyList()
}
