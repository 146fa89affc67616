/*
 * Maps a list of trip summaries to true when any summary has the given encoded trip id, turning
 * summaries into a validity flag.
 */
package com.pelratra.android.trips.savetotrips

import com.pelratra.android.trips.models.summaries.TripSummary
import io.reactivex.rxjava3.functions.Function

internal class TripIdMatcher(private val tripId: String) : Function<List<TripSummary>, Boolean> {
    override fun apply(t: List<TripSummary>): Boolean {
        return t.any { it.encodedTripId == this@TripIdMatcher.tripId }
    }
}
