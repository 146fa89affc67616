/*
 * Emits the encoded trip id of each upcoming summary, in order. A null upcomingSummaries yields an
 * empty stream that completes at once.
 */
package com.pelratra.android.kayakhotels.chat.data

import com.pelratra.android.trips.models.summaries.TripSummariesResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object UpcomingTripIdsMapper : Function<TripSummariesResponse, Observable<String>> {
    override fun apply(response: TripSummariesResponse): Observable<String> {
        val tripIds = response.upcomingSummaries.orEmpty().map { it.encodedTripId }
        return Observable.fromIterable(tripIds)
    }
}
