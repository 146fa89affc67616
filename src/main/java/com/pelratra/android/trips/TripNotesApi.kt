/*
 * Declares a Retrofit call, marked AuthRequired, that fetches a trip's notes as an RxJava Single
 * of a list.
 */
package com.pelratra.android.trips

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.trips.models.details.TripNote
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface TripNotesApi {

    @AuthRequired
    @GET("/a/api/trips/v3/{tripId}/notes")
    fun getTripsNotes(@Path("tripId") tripId: String): Single<List<TripNote>>
}
