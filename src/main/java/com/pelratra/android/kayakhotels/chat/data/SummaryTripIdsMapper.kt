/*
 * Turns a trip summaries response into a stream of encoded trip ids, one per upcoming summary. A
 * null summary list gives an empty stream that completes at once.
 */
package com.pelratra.android.kayakhotels.chat.data

import com.pelratra.android.trips.models.summaries.TripSummariesResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object SummaryTripIdsMapper : Function<TripSummariesResponse, Observable<String>> {
    override fun apply(response: TripSummariesResponse): Observable<String> {
        val tripIds = response.upcomingSummaries.orEmpty().map { it.encodedTripId }
        return Observable.fromIterable(tripIds)
    }
}
