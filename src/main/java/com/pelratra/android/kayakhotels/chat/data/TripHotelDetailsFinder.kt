package com.pelratra.android.kayakhotels.chat.data

import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.network.api.TripApi
import j.b.m.b.Maybe
import j.b.m.b.MaybeSource
import j.b.m.e.Function

/**
 * Fetches one trip and looks for the hotel event whose id equals tripEventId.
 */
internal class TripHotelDetailsFinder(private val tripApi: TripApi, private val tripEventId: String) :
    Function<String, Maybe<HotelDetails>> {

    override fun apply(encodedTripId: String) = tripApi.getTrip(encodedTripId, mapOf())
        .B { h ->
            Maybe.v<HotelDetails> {
                h.trip.eventDetails.orEmpty()
                    .filterIsInstance(HotelDetails::class.java)
                    .firstOrNull { "${it.tripEventId}" == tripEventId }
            }
        }
        .C(HotelDetailsErrorHandler)

    private object HotelDetailsErrorHandler : Function<Throwable, MaybeSource<out HotelDetails>> {
        override fun apply(exception: Throwable): Maybe<HotelDetails> {
            // Every failed trip lookup is reported to Crashlytics before a fallback is returned.
            CrashReporter.crashlytics(exception)
            return Maybe.o()
        }
    }
}
