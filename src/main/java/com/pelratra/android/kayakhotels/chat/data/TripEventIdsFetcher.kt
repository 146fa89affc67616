/*
 * For one encoded trip id, loads the trip and keeps the tripEventId strings of hotel events whose
 * hid equals KayakHotelsChatActivity.ALLOWED_KAYAK_HOTEL_ID. Any error from the request or the
 * mapping goes to CrashReporter and becomes an empty list. That way the repository's collect over
 * many trips still completes.
 */
package com.pelratra.android.kayakhotels.chat.data

import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.kayakhotels.chat.KayakHotelsChatActivity
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.network.api.TripApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class TripEventIdsFetcher(private val tripApi: TripApi) : Function<String, Single<List<String>>> {

    override fun apply(encodedTripId: String): Single<List<String>> = tripApi.getTrip(encodedTripId, mapOf())
        .map(HotelEventIdsFilter)
        .onErrorResumeNext(HotelDetailsErrorHandler)

    private object HotelEventIdsFilter : Function<TripDetailsResponse, List<String>> {
        // Null event details count as empty. Ids become strings through a template so they fit the
        // string set.
        override fun apply(response: TripDetailsResponse) = response.trip.eventDetails.orEmpty()
            .filterIsInstance(HotelDetails::class.java)
            .filter { it.hid == KayakHotelsChatActivity.ALLOWED_KAYAK_HOTEL_ID }
            .map { "${it.tripEventId}" }
    }

    private object HotelDetailsErrorHandler : Function<Throwable, SingleSource<out List<String>>> {
        override fun apply(exception: Throwable): Single<List<String>> {
            CrashReporter.crashlytics(exception)
            return Single.just(listOf<String>())
        }
    }
}
