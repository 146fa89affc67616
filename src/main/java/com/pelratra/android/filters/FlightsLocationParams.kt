/*
 * Holds origin and destination parameters for each leg of a flight search, in leg order, and
 * stores them in JSON as a single legs array.
 */
package com.pelratra.android.filters

import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import org.json.JSONArray
import org.json.JSONObject

data class FlightsLocationParams(
    val legParams: List<LegLocationParams> = emptyList(),
) {

    companion object {

        private const val PROP_LEGS = "legs"

        /**
         * Pairs each leg's origin with its destination, keeping leg order, and builds the result
         * through toFlightsLocationParams.
         */
        internal fun List<StreamingFlightSearchRequestLeg>.legsToFlightsLocationParams(): FlightsLocationParams =
            map { it.origin to it.destination }.toFlightsLocationParams()

        internal fun List<Pair<FlightSearchAirportParams, FlightSearchAirportParams>>.toFlightsLocationParams(): FlightsLocationParams =
            FlightsLocationParams(
                map { LegLocationParams.toLegLocationParams(it) },
            )

    }

    /**
     * getJSONArray throws JSONException if legs is missing, but toJson always writes the array,
     * even when it is empty.
     */
    constructor(json: JSONObject) : this(
        json.getJSONArray(PROP_LEGS).let { legs ->
            (0 until legs.length()).map { idx ->
                LegLocationParams(legs.getJSONObject(idx))
            }
        }
    )

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put(PROP_LEGS, JSONArray(legParams.map { it.toJson() }))
        return json
    }

}
