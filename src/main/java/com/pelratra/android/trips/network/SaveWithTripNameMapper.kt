/*
 * Maps a response from the save call that names a trip into a Single of encoded trip id and trip
 * name, failing with TripSummariesException when the response reports no success.
 */
package com.pelratra.android.trips.network

import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal object SaveWithTripNameMapper : Function<TripSummariesAndDetailsResponse, Single<Pair<String, String>>> {

    override fun apply(response: TripSummariesAndDetailsResponse): Single<Pair<String, String>> {
        return if (response.isSuccess) {
            // A success must carry a trip with an encoded id; otherwise !! throws
            // NullPointerException, which flatMap delivers as an error.
            val tripId = response.trip!!.encodedTripId!!
            val tripName = response.trip!!.tripName ?: ""
            Single.just(Pair(tripId, tripName))
        } else {
            Single.error(TripSummariesException(response))
        }
    }

}
