package com.pelratra.android.trips.models.summaries

import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The trips API's answer listing the user's trips, upcoming and past, with the messages to show
 * above the list.
 */
open class TripSummariesResponse @JvmOverloads constructor(
    @SerializedName("upcomingSummaries")
    val upcomingSummaries: List<TripSummary> = emptyList(),
    @SerializedName("pastSummaries")
    val pastSummaries: List<TripSummary> = emptyList(),
    @SerializedName("displayMessages")
    val displayMessages: List<TripsGeneralDisplayMessage> = emptyList(),
    isSuccess: Boolean = false
) : TripsResponse(isSuccess) {

    /**
     * Every trip, the upcoming ones first.
     */
    val allSummaries: List<TripSummary>
        get() = upcomingSummaries + pastSummaries
}
