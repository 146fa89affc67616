/*
 * For one encoded trip id, loads the trip and looks for the hotel event whose tripEventId, as a
 * string, equals the id given at construction. A match emits those details. No match, or any
 * error, completes the Maybe empty, and errors go to CrashReporter first.
 */
package com.pelratra.android.kayakhotels.chat.data

import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.network.api.TripApi
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

internal class TripHotelDetailsFinder(private val tripApi: TripApi, private val tripEventId: String) :
    Function<String, Maybe<HotelDetails>> {

    override fun apply(encodedTripId: String) = tripApi.getTrip(encodedTripId, mapOf())
        .flatMapMaybe { h ->
            Maybe.fromCallable<HotelDetails> {
                // firstOrNull gives null when nothing matches, and fromCallable turns that null
                // into an empty Maybe.
                h.trip.eventDetails.orEmpty()
                    .filterIsInstance(HotelDetails::class.java)
                    .firstOrNull { "${it.tripEventId}" == tripEventId }
            }
        }
        .onErrorResumeNext(HotelDetailsErrorHandler)

    private object HotelDetailsErrorHandler : Function<Throwable, MaybeSource<out HotelDetails>> {
        override fun apply(exception: Throwable): Maybe<HotelDetails> {
            CrashReporter.crashlytics(exception)
            return Maybe.empty()
        }
    }
}
