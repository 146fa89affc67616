/*
 * Builds the indexed query-parameter map for one or more flight status lookups, so several flights
 * can go in one request. The flight at position i adds flight<i>, depairport<i> and depdate<i>,
 * plus airline<i> when its airline code is non-empty. The shared populateQueryWith fills the map
 * both for FlightTrackerResponse lists, through create, and for FlightQueryRequest lists, through
 * the constructors. The finished map is stored once and handed out as is by toQueryMap.
 */
package com.pelratra.android.trips.network.flight

import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse

/**
 * When displaying multiple flights status, we can query multiple flights info in batches.
 * This class encapsulates the query of a flight info request for a single flight or for
 * multiple flights.
 */
class FlightQueryBatch {

    private val flightQueryMap: Map<String, String>

    companion object {

        // The parts are joined with no separator, so ("depdate", 2) gives "depdate2".
        private fun buildQueryName(baseQueryName: String, queryNumber: Int): String {
            return baseQueryName + queryNumber
        }

        // Because the index is part of every key, entries for index 1 never overwrite those for
        // index 0. A null or empty airline code adds no key at all.
        private fun populateQueryWith(index: Int,
                                      queryData: QueryData,
                                      queryMap: MutableMap<String, String>) {
            queryData.airlineCode?.let {
                if (it.isNotEmpty()) {
                    queryMap.put(buildQueryName("airline", index), it)
                }
            }
            queryMap.put(buildQueryName("flight", index), queryData.flightNumber)
            queryMap.put(buildQueryName("depairport", index), queryData.departureAirport)
            queryMap.put(buildQueryName("depdate", index), queryData.departureDate)
        }

        @JvmStatic
        fun create(flightTrackerResponses: List<FlightTrackerResponse>): FlightQueryBatch {
            val queryMap = mutableMapOf<String, String>()

            flightTrackerResponses.forEachIndexed { index, flightTrackerResponse ->
                populateQueryWith(
                        index,
                        QueryData(flightTrackerResponse.airlineCode,
                                flightTrackerResponse.flightNumber,
                                flightTrackerResponse.departureAirportCode,
                                flightTrackerResponse.getDepartureDateServerFormatted()
                        ),
                        queryMap)
            }
            return FlightQueryBatch(queryMap)
        }

        private data class QueryData(val airlineCode: String?, val flightNumber: String,
                                     val departureAirport: String, val departureDate: String)
    }

    constructor(flightQueryMap: Map<String, String>) {
        this.flightQueryMap = flightQueryMap
    }

    /**
     * The single request is wrapped in a list, so all of its keys end in 0.
     */
    constructor(singleFlightQuery: FlightQueryRequest) {
        flightQueryMap = transform(listOf(singleFlightQuery))
    }

    constructor(flightQueryObjects: List<FlightQueryRequest>) {
        flightQueryMap = transform(flightQueryObjects)
    }

    /**
     * Input order sets the suffixes: the third request gets flight2, depairport2 and so on. An
     * empty list gives an empty map.
     */
    private fun transform(flightQueryRequests: List<FlightQueryRequest>): Map<String, String> {
        val queryMap =  mutableMapOf<String, String>()
        flightQueryRequests.forEachIndexed { index, flightQueryRequest ->
            populateQueryWith(index,
                    QueryData(flightQueryRequest.airlineCode,
                            flightQueryRequest.flightNumber,
                            flightQueryRequest.departureAirport,
                            flightQueryRequest.departureDate),
                    queryMap)
        }
        return queryMap
    }

    /**
     * Unlike FlightQueryRequest.toQueryMap, this map never holds a querytype entry.
     */
    fun toQueryMap(): Map<String, String> {
        return flightQueryMap
    }
}
