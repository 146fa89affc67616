/*
 * Maps a response from the delete-by-event call into a Single of trip id and trip name, failing
 * with TripSummariesException when the response reports no success.
 */
package com.pelratra.android.trips.network

import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal object ForgetByTripEventIdMapper : Function<TripSummariesAndDetailsResponse, Single<Pair<String, String>>> {

    override fun apply(response: TripSummariesAndDetailsResponse): Single<Pair<String, String>> {
        return if (response.isSuccess) {
            // A successful response without a trip, id or name still succeeds, with empty strings
            // in those places.
            val tripId = response.trip?.encodedTripId ?: ""
            val tripName = response.trip?.tripName ?: ""
            Single.just(Pair(tripId, tripName))
        } else {
            Single.error(TripSummariesException(response))
        }
    }

}
