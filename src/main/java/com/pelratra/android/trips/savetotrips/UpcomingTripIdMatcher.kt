/*
 * Maps a list of trip summaries to true when any summary's encoded trip id equals tripId; used to
 * validate the active trip before saving.
 */
package com.pelratra.android.trips.savetotrips

import com.pelratra.android.trips.models.summaries.TripSummary
import io.reactivex.rxjava3.functions.Function

internal class UpcomingTripIdMatcher(private val tripId: String) : Function<List<TripSummary>, Boolean> {
    override fun apply(t: List<TripSummary>): Boolean {
        return t
                .any { it.encodedTripId == tripId }
    }
}
