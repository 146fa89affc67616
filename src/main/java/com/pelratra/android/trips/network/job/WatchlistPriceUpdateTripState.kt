/*
 * Per-trip record of a price update, built anew at each step. One constructor merges a
 * PriceUpdateResponse into the previous record's search results, statuses and poll responses.
 * Another records a thrown error, and a third only changes the cached flag. The status follows
 * from the search statuses, while a nanoTime stamp sets both the record's age and its equality.
 */
package com.pelratra.android.trips.network.job

import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.core.util.ObjectUtils
import com.pelratra.android.streamingsearch.model.StreamingPollResponse
import com.pelratra.android.trips.model.responses.PriceUpdateResponse
import java.util.concurrent.TimeUnit

class WatchlistPriceUpdateTripState {

    enum class TripStatus {
        ACTIVE, COMPLETE, ERROR
    }

    /**
     * Taken from System.nanoTime, so it measures age within this process and is not a wall-clock
     * time.
     */
    private val timeStampNanos: Long
    val pollResponseByTripEventId: Map<Int, StreamingPollResponse>

    /**
     * @return Running search IDs that have result IDs, mapped to the result IDs received so far.
     */
    val resultIdsBySearchIdForRunningSearches: Map<String, List<String>>
    val status: TripStatus
    val error: Throwable?
    val isCachedData: Boolean
    private val resultIdsBySearchId: Map<String, List<String>>
    private val statusBySearchId: Map<String, String>

    /**
     * Keeps the timestamp, so re-marking a record as cached neither makes it newer nor changes its
     * equality.
     */
    constructor(previousState: WatchlistPriceUpdateTripState, isCachedData: Boolean) {
        timeStampNanos = previousState.timeStampNanos
        status = previousState.status
        error = previousState.error
        resultIdsBySearchId = previousState.resultIdsBySearchId
        statusBySearchId = previousState.statusBySearchId
        pollResponseByTripEventId = previousState.pollResponseByTripEventId
        resultIdsBySearchIdForRunningSearches = previousState.resultIdsBySearchIdForRunningSearches
        this.isCachedData = isCachedData
    }

    constructor(
        previousState: WatchlistPriceUpdateTripState?,
        priceUpdateResponse: PriceUpdateResponse,
        updateStart: Boolean,
        isCachedData: Boolean
    ) {
        timeStampNanos = System.nanoTime()
        this.isCachedData = isCachedData

        // Add or replace the data in the previous search result IDs.
        val newResultIdsBySearchId = mutableMapOf<String, List<String>>().apply {
            // Copies are made so that the previous record's maps are never changed.
            putAll(previousState?.resultIdsBySearchId ?: mapOf())
        }
        val newStatusBySearchId = mutableMapOf<String, String>().apply {
            putAll(previousState?.statusBySearchId ?: mapOf())
        }
        val newPollResponseByTripEventId = mutableMapOf<Int, StreamingPollResponse>().apply {
            putAll(previousState?.pollResponseByTripEventId ?: mapOf())
        }

        // A successful response merges in its maps. A failed one keeps the previous maps and
        // stores a WatchlistPriceUpdateException instead.
        status = if (priceUpdateResponse.isSuccess) {
            error = null
            priceUpdateResponse.searchIdsToResultIds?.also {
                newResultIdsBySearchId.putAll(it)
            }
            priceUpdateResponse.searchStatuses?.also {
                newStatusBySearchId.putAll(it)
            }
            // When starting an update, mark every search with result IDs as running.
            if (updateStart) {
                // This runs after the response's own statuses are merged. It therefore overrides
                // them for every search that has result IDs, including searches from earlier
                // responses.
                newResultIdsBySearchId.keys.forEach {
                    newStatusBySearchId[it] = RUNNING_STATUS
                }
            }

            priceUpdateResponse.results
                ?.filter {
                    // Ignore responses where we have no trip event ID.
                    it.tripEventId > 0
                }
                ?.forEach {
                    // A later result with the same trip event ID replaces the earlier one.
                    newPollResponseByTripEventId[it.tripEventId] = it
                }

            // Example: statuses of s1 RUNNING and s2 any other value give ACTIVE. With no RUNNING
            // value, including an empty map, the trip is COMPLETE.
            if (newStatusBySearchId.entries.firstOrNull { entry -> entry.value == RUNNING_STATUS } != null) {
                // The trip stays active while any search is still running.
                TripStatus.ACTIVE
            } else {
                TripStatus.COMPLETE
            }
        } else {
            error = WatchlistPriceUpdateException(priceUpdateResponse.errorCode, priceUpdateResponse.errorMessage)
            TripStatus.ERROR
        }

        resultIdsBySearchId = newResultIdsBySearchId
        statusBySearchId = newStatusBySearchId
        pollResponseByTripEventId = newPollResponseByTripEventId
        resultIdsBySearchIdForRunningSearches = if (priceUpdateResponse.isSuccess) {
            // Keeps only running searches that also have result IDs. For example, s1 and s2 both
            // RUNNING, with result IDs for s1 only, give s1 mapped to its IDs.
            statusBySearchId
                .filter { (_, value) -> value == RUNNING_STATUS }
                .filter { (key, _) -> newResultIdsBySearchId.containsKey(key) }
                .keys
                .map { it to (newResultIdsBySearchId[it] ?: listOf()) }
                .toMap()
        } else {
            // After a failure no search counts as running here, even though the merged maps are
            // kept.
            mapOf()
        }
    }

    /**
     * Keeps the previous record's maps but stamps a new time, so the error record counts as fresh
     * for twenty minutes.
     */
    constructor(previousState: WatchlistPriceUpdateTripState?, error: Throwable, isCachedData: Boolean) {
        timeStampNanos = System.nanoTime()
        status = TripStatus.ERROR
        this.error = error
        resultIdsBySearchId = previousState?.resultIdsBySearchId ?: mapOf()
        statusBySearchId = previousState?.statusBySearchId ?: mapOf()
        pollResponseByTripEventId = previousState?.pollResponseByTripEventId ?: mapOf()
        resultIdsBySearchIdForRunningSearches = HashMap()
        this.isCachedData = isCachedData
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as WatchlistPriceUpdateTripState
        // Equality rests on the timestamp alone, so a record and its cached copy compare equal
        // whatever data they hold.
        return ObjectUtils.eq(timeStampNanos, that.timeStampNanos)
    }

    override fun hashCode(): Int {
        return HashUtils.hashCode(timeStampNanos)
    }

    /**
     * ERROR counts as complete, so a failed trip does not keep the whole update running.
     */
    val isComplete: Boolean
        get() = status === TripStatus.COMPLETE || status === TripStatus.ERROR

    /**
     * Once a record passes twenty minutes, the state's cleanup drops it.
     */
    val isOld: Boolean
        get() = System.nanoTime() - timeStampNanos > MAX_PRICE_AGE_NANOS

    override fun toString(): String = "TripState{" +
            "timeStampNanos=" + timeStampNanos +
            ", status=" + status +
            ", error=" + error +
            ", old=" + isOld +
            "}"

    companion object {
        private const val RUNNING_STATUS = "RUNNING"
        private val MAX_PRICE_AGE_NANOS = TimeUnit.MINUTES.toNanos(20)
    }
}
