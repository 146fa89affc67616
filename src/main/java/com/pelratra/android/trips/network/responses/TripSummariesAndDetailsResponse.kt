package com.pelratra.android.trips.network.responses

import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.summaries.TripSummariesResponse
import com.pelratra.android.trips.models.summaries.TripSummary

/**
 * The trips API's answer to a change of a trip (an item saved to it, an event removed...): the
 * trip list as it now is, and the trip that changed.
 */
open class TripSummariesAndDetailsResponse @JvmOverloads constructor(
    upcomingSummaries: List<TripSummary> = emptyList(),
    pastSummaries: List<TripSummary> = emptyList(),
    @SerializedName("trip")
    val trip: TripDetails? = null,
    isSuccess: Boolean = trip != null
) : TripSummariesResponse(upcomingSummaries, pastSummaries, emptyList(), isSuccess) {

    val allTripsSummaries: List<TripSummary>
        get() = allSummaries

    /**
     * The trip that changed as a details answer of its own, or null when the answer has none.
     */
    val tripDetailsResponse: TripDetailsResponse?
        get() = trip?.let { TripDetailsResponse(it, isSuccess) }

    val encodedTripId: String?
        get() = trip?.encodedTripId
}
