/*
 * Job for one trip's price update, run either as the start call or as a poll round. With start
 * set, it asks the API to begin updating the trip and hands the response to an aggregate state.
 * Otherwise it reads the shared job state from Koin, builds one poll request from the result ids
 * of the trip's running searches, polls after a one-second delay and aggregates the result.
 * Failures become an error state for the trip, and a finished or unknown trip, or one with no
 * running searches, is removed from pending updates.
 */
package com.pelratra.android.trips.network.job

import android.content.Context
import com.pelratra.android.core.jobs.JobAttributes
import com.pelratra.android.pricealerts.PriceAlertJobLiveData
import com.pelratra.android.trips.model.responses.PriceUpdateResponse
import com.pelratra.android.trips.network.flight.PollRequest
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

class WatchlistPriceUpdateJobTripPoll : AbsWatchlistPriceUpdateJob {

    companion object {

        private const val JOB_ID = 4013
        private const val KEY_TRIP_ID = "WatchlistPriceUpdateJobTripPoll.KEY_TRIP_ID"
        private const val KEY_START = "WatchlistPriceUpdateJobTripPoll.KEY_START"
        /**
         * Seconds to wait before each poll request.
         */
        private const val RUN_DELAY = 1L

    }

    internal val tripId: String
    private val start: Boolean

    constructor(tripId: String, start: Boolean) : super(JOB_ID) {
        this.tripId = tripId
        this.start = start
    }

    constructor(bundle: JobAttributes) : super(JOB_ID) {
        // Requires the trip id saved by storeAttributes; without it, !! throws
        // NullPointerException.
        this.tripId = bundle.getString(KEY_TRIP_ID)!!
        this.start = bundle.getBoolean(KEY_START)
    }

    private fun handlePolling() {
        val pendingTripUpdates = KoinJavaComponent.get<PriceAlertJobLiveData>(PriceAlertJobLiveData::class.java).value
        // With no job state yet, nothing happens and no new state is set.
        if (pendingTripUpdates != null) {
            val tripState = pendingTripUpdates.getTripState(tripId)
            if (tripState != null && !tripState.isComplete) {
                // Maps each running search id to its result ids; all of them go into one request.
                val searchIdToIds = tripState.resultIdsBySearchIdForRunningSearches
                if (searchIdToIds.isEmpty()) {
                    newState(WatchlistPriceUpdateJobRemovePending(tripId, false))
                } else {
                    // Construct the poll request for all searches relating to this trip.
                    val pollRequest = PollRequest(searchIdToIds)
                    Single.timer(RUN_DELAY, TimeUnit.SECONDS)
                            .flatMap(TripPollSearchMapper(pollRequest, this))
                            .subscribe(object : Consumer<PriceUpdateResponse> {
                                override fun accept(priceUpdateResponse: PriceUpdateResponse) {
                                    // false marks this as a poll result, where the start call
                                    // passes true.
                                    newState(WatchlistPriceUpdateJobAggregate(tripId, priceUpdateResponse, false))
                                }
                            }, object : Consumer<Throwable> {
                                override fun accept(throwable: Throwable) {
                                    newState(WatchlistPriceUpdateJobError(tripId, throwable))
                                }
                            })
                }
            } else {
                newState(WatchlistPriceUpdateJobRemovePending(tripId, false))
            }
        }
    }

    override fun handleJob(context: Context, intentServiceExecution: Boolean) {
        if (start) {
            // The start request goes out at once, without the delay used for polls.
            retrofitService.startUpdate(tripId)
                    .subscribe(object : Consumer<PriceUpdateResponse> {
                        override fun accept(priceUpdateResponse: PriceUpdateResponse) {
                            newState(WatchlistPriceUpdateJobAggregate(tripId, priceUpdateResponse, true))
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            newState(WatchlistPriceUpdateJobError(tripId, throwable))
                        }
                    })
        } else {
            handlePolling()
        }
    }

    override fun storeAttributes(bundle: JobAttributes) {
        super.storeAttributes(bundle)
        // Keys match those read in the bundle constructor.
        bundle.putString(KEY_TRIP_ID, tripId)
        bundle.putBoolean(KEY_START, start)
    }

}
