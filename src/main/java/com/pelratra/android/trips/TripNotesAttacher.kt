/*
 * An RxJava mapping function that writes the downloaded notes into the held response's trip and
 * returns that same response object. The input is mutated, not copied.
 */
package com.pelratra.android.trips

import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.details.TripNote
import io.reactivex.rxjava3.functions.Function

internal class TripNotesAttacher(val trip: TripDetailsResponse) : Function<List<TripNote>, TripDetailsResponse> {
    override fun apply(notes: List<TripNote>): TripDetailsResponse {
        trip.trip.tripNotes = notes
        return trip
    }
}
