/*
 * Retrofit definition of the flight search poll call. It POSTs a PollRequest as the JSON body to
 * the poll path with the NumericPrices feature query, is marked AuthRequired, and emits one
 * SearchResponse.
 */
package com.pelratra.android.flights.search.poll

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.flights.search.poll.request.PollRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface PollService {

    companion object {
        private const val API_PATH = "i/api/search/v1/flights"
    }

    @AuthRequired
    @POST("$API_PATH/poll?jsonFeatures=NumericPrices")
    fun poll(@Body request: PollRequest): Single<SearchResponse>
}
