/*
 * Attaches trip notes to responses inside RxJava chains. The details overload fetches notes
 * through TripNotesApi and sets them with TripNotesAttacher. The combined overload runs that on
 * its embedded details, then rebuilds the response with TripSummariesMerger.
 */
package com.pelratra.android.trips

import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import org.koin.java.KoinJavaComponent

/**
 * Utility to download the notes and attach them to an existing downloaded [TripDetailsResponse].
 */
class TripNotesDownloader {

    fun downloadTripNotes(trip: TripDetailsResponse): SingleSource<TripDetailsResponse> {
        // Notes are requested only for a successful response whose trip the user owns or edits.
        // Any other response passes through unchanged without a network call.
        return if (trip.isSuccess && trip.trip != null && trip.trip.isOwnerOrEditor) {
            KoinJavaComponent.get<TripNotesApi>(TripNotesApi::class.java).getTripsNotes(trip.trip.encodedTripId!!).map(TripNotesAttacher(trip))
        } else {
            Single.just(trip)
        }
    }

    /**
     * An error from the notes request travels down the returned Single; there is no fallback to
     * the response without notes.
     */
    fun downloadTripNotes(response: TripSummariesAndDetailsResponse): SingleSource<TripSummariesAndDetailsResponse> {
        return if (response.isSuccess && response.tripDetailsResponse != null) {
            Single.just(response.tripDetailsResponse!!)
                    .flatMap { it -> downloadTripNotes(it) }
                    .map(TripSummariesMerger(response))
        } else {
            Single.just(response)
        }
    }
}
