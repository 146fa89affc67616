/*
 * Immutable snapshot of a watchlist price update: per-trip states keyed by trip ID, the set of
 * trips still pending, and a cached-data flag. Each job step calls one of its methods, which
 * returns a new snapshot and leaves this one unchanged. The private constructor derives
 * firstPendingTripUpdate and isUpdating from the maps it receives. Most methods also drop trip
 * states older than twenty minutes as they go.
 */
package com.pelratra.android.trips.network.job

import com.pelratra.android.trips.model.responses.PriceUpdateResponse

class WatchlistPriceUpdateState {

    private val tripStates: Map<String, WatchlistPriceUpdateTripState>
    /**
     * Entries compare by trip ID alone, so the set holds at most one entry per trip.
     */
    private val pendingTripUpdates: Set<PendingTripUpdate2>
    val isCachedData: Boolean

    val firstPendingTripUpdate: PendingTripUpdate?

    val isUpdating: Boolean

    /**
     * Starting state: nothing pending, no trip states, isCachedData true, and not updating.
     */
    constructor() {
        this.tripStates = emptyMap()
        this.pendingTripUpdates = HashSet()
        this.isCachedData = true
        firstPendingTripUpdate = null
        isUpdating = false
    }

    private constructor(
        tripStates: Map<String, WatchlistPriceUpdateTripState>,
        pendingTripUpdates: Set<PendingTripUpdate2>,
        isCachedData: Boolean
    ) {
        // Every path builds this set as a HashSet, so "first" is whichever entry its iteration
        // yields, not the earliest one added.
        val firstUpdate = pendingTripUpdates.firstOrNull()
        firstPendingTripUpdate = firstUpdate?.let {
            PendingTripUpdate(firstUpdate, tripStates[firstUpdate.tripId])
        }

        // Updating while trips are pending or any trip state is not yet complete.
        isUpdating = (firstPendingTripUpdate != null) || tripStates.values.firstOrNull {
            !it.isComplete
        } != null

        this.tripStates = tripStates
        this.pendingTripUpdates = pendingTripUpdates
        this.isCachedData = isCachedData
    }

    /**
     * Copies into a mutable HashMap so that callers can put in the trip they are updating. Entry
     * order is not kept.
     */
    private fun cleanup(tripStates: Map<String, WatchlistPriceUpdateTripState>): MutableMap<String, WatchlistPriceUpdateTripState> {
        val tripStatesCleansed = LinkedHashMap<String, WatchlistPriceUpdateTripState>()
        for ((key, value) in tripStates) {
            if (!value.isOld) {
                tripStatesCleansed[key] = value
            }
        }
        return HashMap(tripStatesCleansed)
    }

    private fun generatePendingUpdatesWithoutTrip(tripId: String): MutableSet<PendingTripUpdate2> =
        HashSet(pendingTripUpdates.filter { tripId != it.tripId })

    private fun generatePendingUpdatesWithoutTrips(tripIds: Collection<String>): MutableSet<PendingTripUpdate2> =
        HashSet(pendingTripUpdates.filter { !tripIds.contains(it.tripId) })

    fun aggregate(tripId: String, priceUpdateResponse: PriceUpdateResponse, updateStart: Boolean): WatchlistPriceUpdateState {
        val tripStatesAggregated = cleanup(tripStates)
        val pendingTripsAggregated = generatePendingUpdatesWithoutTrip(tripId)
        // The previous state is read from the uncleaned map, so a trip state older than twenty
        // minutes still seeds the merge even though cleanup dropped it.
        val tripState = WatchlistPriceUpdateTripState(tripStates[tripId], priceUpdateResponse, updateStart, false)
        tripStatesAggregated[tripId] = tripState
        // Any response makes the snapshot count as fresh data.
        return WatchlistPriceUpdateState(tripStatesAggregated, pendingTripsAggregated, false)
    }

    fun clearingPendingProcessingTripIds(): WatchlistPriceUpdateState =
        WatchlistPriceUpdateState(cleanup(tripStates), HashSet(), isCachedData)

    fun getTripState(tripId: String): WatchlistPriceUpdateTripState? = tripStates[tripId]

    fun removingPendingProcessingTripId(tripId: String): WatchlistPriceUpdateState =
        WatchlistPriceUpdateState(cleanup(tripStates), generatePendingUpdatesWithoutTrip(tripId), isCachedData)

    fun triggered(tripId: String): WatchlistPriceUpdateState {
        val tripStatesAggregated = cleanup(tripStates)
        val pendingTripsAggregated = generatePendingUpdatesWithoutTrip(tripId)
        return WatchlistPriceUpdateState(tripStatesAggregated, pendingTripsAggregated, isCachedData)
    }

    /**
     * Across all four combinations, the resulting flag equals the argument. For example, going
     * from false to true gives true and re-marks every trip state as cached, keeping their
     * timestamps.
     */
    fun withCachedDataStatus(isCachedData: Boolean): WatchlistPriceUpdateState {
        val isCachedDataResult: Boolean
        val tripStatesResult: Map<String, WatchlistPriceUpdateTripState>
        if (this.isCachedData || !isCachedData) {
            isCachedDataResult = isCachedData && this.isCachedData
            tripStatesResult = tripStates
        } else {
            // Going from fresh to cached marks every trip state as cached.
            isCachedDataResult = true
            tripStatesResult = tripStates.mapValues { (_, value) ->
                WatchlistPriceUpdateTripState(value, true)
            }
        }
        return WatchlistPriceUpdateState(tripStatesResult, pendingTripUpdates, isCachedDataResult)
    }

    fun withError(tripId: String, throwable: Throwable): WatchlistPriceUpdateState {
        val tripStatesAggregated = cleanup(tripStates)
        val pendingTripsAggregated = generatePendingUpdatesWithoutTrip(tripId)
        // As in aggregate, the previous state comes from the uncleaned map, and the result counts
        // as fresh data.
        val watchlistPriceUpdateTripState = WatchlistPriceUpdateTripState(tripStates[tripId], throwable, false)
        tripStatesAggregated[tripId] = watchlistPriceUpdateTripState
        return WatchlistPriceUpdateState(tripStatesAggregated, pendingTripsAggregated, false)
    }

    fun withPendingProcessingTripIds(tripIds: Collection<String>, skipCache: Boolean): WatchlistPriceUpdateState {
        val tripStatesAggregated = cleanup(tripStates)
        // The given IDs are removed before they are added back, so the new skipCache flag replaces
        // any older one for those trips.
        val pendingTripsAggregated = generatePendingUpdatesWithoutTrips(tripIds)
        pendingTripsAggregated.addAll(tripIds.map { tripId -> PendingTripUpdate2(tripId, skipCache) })
        return WatchlistPriceUpdateState(tripStatesAggregated, pendingTripsAggregated, isCachedData)
    }
}
