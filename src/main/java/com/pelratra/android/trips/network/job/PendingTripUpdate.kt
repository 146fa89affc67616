/*
 * Pairs a pending trip update with the trip's current price update state, to decide whether the
 * update still has to run.
 */
package com.pelratra.android.trips.network.job

class PendingTripUpdate : PendingTripUpdate2 {

    private val tripState: WatchlistPriceUpdateTripState?
    val isAlreadyActive: Boolean

    val isAlreadyUpToDate: Boolean
        get() {
            // No state gives false, because both status checks fail before !! is reached; COMPLETE
            // or ERROR gives true only while the state is not old.
            return if (isAlreadyActive || isSkipCache) {
                false
            } else (tripState?.status == WatchlistPriceUpdateTripState.TripStatus.COMPLETE
                    || tripState?.status == WatchlistPriceUpdateTripState.TripStatus.ERROR)
                    && !tripState!!.isOld
        }

    constructor(source: PendingTripUpdate2, tripState: WatchlistPriceUpdateTripState?) : super(source.tripId, source.isSkipCache) {
        this.tripState = tripState
        this.isAlreadyActive = tripState?.status == WatchlistPriceUpdateTripState.TripStatus.ACTIVE
    }

}
