/*
 * RxJava function that, for each timer tick it receives, issues one poll of the trip's searches
 * through the shared Retrofit service with the fixed poll request, ignoring the tick value.
 */
package com.pelratra.android.trips.network.job

import com.pelratra.android.trips.model.responses.PriceUpdateResponse
import com.pelratra.android.trips.network.flight.PollRequest
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class TripPollSearchMapper(private val pollRequest: PollRequest,
                                    private val tripPoll: WatchlistPriceUpdateJobTripPoll) : Function<Long, Single<PriceUpdateResponse>> {

    override fun apply(timeTick: Long): Single<PriceUpdateResponse> {
        return AbsWatchlistPriceUpdateJob.retrofitService.poll(tripPoll.tripId, pollRequest)
    }

}
