package com.pelratra.android.trips.model.responses

import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse

/**
 * The trips API's answer to moving an event from one trip to another: the trip it left and the
 * trip it went to, whether the old trip was deleted because it was left empty, and the trip list
 * as it now is.
 */
class TripEventMoveResponse : TripSummariesAndDetailsResponse() {

    @SerializedName("oldTrip")
    val oldTrip: TripDetailsResponse = TripDetailsResponse()

    @SerializedName("newTrip")
    val newTrip: TripDetailsResponse = TripDetailsResponse()

    @SerializedName("oldTripDeleted")
    val isOldTripDeleted: Boolean = false

    /**
     * The trips the move touched, the old one first.
     */
    @SerializedName("trips")
    val trips: List<TripDetails> = emptyList()
}
