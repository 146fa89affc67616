/*
 * Builds a new combined response that keeps the original upcoming and past summaries and takes its
 * details from the trip of the given detail response, which carries the attached notes.
 */
package com.pelratra.android.trips

import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import io.reactivex.rxjava3.functions.Function

internal class TripSummariesMerger(val tripResponse: TripSummariesAndDetailsResponse) : Function<TripDetailsResponse, TripSummariesAndDetailsResponse> {
    override fun apply(detailResponse: TripDetailsResponse): TripSummariesAndDetailsResponse {
        return TripSummariesAndDetailsResponse(tripResponse.upcomingSummaries, tripResponse.pastSummaries, detailResponse.trip)
    }
}
