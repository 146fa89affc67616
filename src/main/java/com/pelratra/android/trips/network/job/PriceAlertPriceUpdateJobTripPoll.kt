/*
 * Runs one step of a trip's price update: with start set it asks the service to begin the update,
 * and otherwise it polls the searches still running for that trip. Each path ends by entering a
 * ResponseState, ErrorState or FinishedState for the trip. The boolean in ResponseState tells
 * whether the response came from the start call. tripId and start are written to and read back
 * from the job bundle so the step can be rebuilt.
 */
package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.JobBundle
import com.pelratra.android.pricealerts.PriceAlertPriceUpdateLiveData
import com.pelratra.android.trips.network.flight.PollRequest
import com.pelratra.android.trips.common.TripsErrorHandler
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import org.koin.core.component.get

/**
 * Polls for price updates for a specific trip.
 */
class PriceAlertPriceUpdateJobTripPoll(
        private val tripId: String,
        private val start: Boolean
) : AbsPriceAlertPriceUpdateJob(JOB_ID) {

    constructor(bundle: JobBundle) : this(bundle.getString(KEY_TRIP_ID)!!, bundle.getBoolean(KEY_START))

    private fun handlePolling() {
        // If the live data has no value yet, the method returns without entering any state.
        val watchlistUpdateStatus = get<PriceAlertPriceUpdateLiveData>().value ?: return
        val tripState = watchlistUpdateStatus.getTripState(tripId)
        if (tripState == null || tripState.isComplete) {
            newState(FinishedState(tripId, false))
        } else {
            // Only running searches are polled, and when none remain the trip counts as finished
            // instead of sending an empty request.
            val searches = tripState.resultIdsBySearchIdForRunningSearches
            if (searches.isEmpty()) {
                newState(FinishedState(tripId, false))
            } else {
                val request = PollRequest(searches)
                // Waits RUN_DELAY, one second, before sending the single poll request. The
                // response then passes through the not-logged-in check, so that failure takes the
                // error path.
                Observable.timer(RUN_DELAY, TimeUnit.SECONDS)
                        .flatMapSingle {
                            retrofitService.poll(tripId, request)
                                    .flatMap { response -> get<TripsErrorHandler>().handleNotLoggedInError(response) }
                        }
                        .subscribe(
                                { newState(ResponseState(tripId, it, false)) },
                                { newState(ErrorState(tripId, it)) }
                        )
            }
        }
    }

    override fun handleJob(context: Context, intentServiceExecution: Boolean) {
        if (start) {
            retrofitService.startUpdate(tripId)
                .flatMap { get<TripsErrorHandler>().handleNotLoggedInError(it) }
                .subscribe(
                    { newState(ResponseState(tripId, it, true)) },
                    { newState(ErrorState(tripId, it)) }
                )
        } else {
            handlePolling()
        }
    }

    override fun storeAttributes(bundle: JobBundle) {
        super.storeAttributes(bundle)
        bundle.putString(KEY_TRIP_ID, tripId)
        bundle.putBoolean(KEY_START, start)
    }

    companion object {
        private const val JOB_ID = 4013

        private const val KEY_TRIP_ID = "WatchlistPriceUpdateJobTripPoll.KEY_TRIP_ID"
        private const val KEY_START = "WatchlistPriceUpdateJobTripPoll.KEY_START"

        private const val RUN_DELAY = 1L
    }
}
