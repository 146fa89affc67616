/*
 * Turns a flight leg's origin and destination search params into a flat id, type and
 * nearby-airports flag for each end, and converts that to and from a JSONObject.
 * toLegLocationParams resolves each end through getSelectionsId. The JSON constructor and toJson
 * use the same six keys, so toJson's output reads back through the constructor.
 */
package com.pelratra.android.filters

import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import org.json.JSONException
import org.json.JSONObject

data class LegLocationParams(
    val originLocationId: String,
    val originLocationType: String,
    val isOriginNearbyAirportsIncluded: Boolean,
    val destinationLocationId: String,
    val destinationLocationType: String,
    val isDestinationNearbyAirportsIncluded: Boolean
) {

    companion object {
        private const val ORIGIN_LOCATION_ID = "originLocationId"
        private const val ORIGIN_LOCATION_TYPE = "originLocationType"
        private const val ORIGIN_NEARBY_AIRPORTS_INCLUDED = "originNearbyAirportsIncluded"
        private const val DESTINATION_LOCATION_ID = "destinationLocationId"
        private const val DESTINATION_LOCATION_TYPE = "destinationLocationType"
        private const val DESTINATION_NEARBY_AIRPORTS_INCLUDED = "destinationNearbyAirportsIncluded"

        private const val LOCATION_TYPE_AIRPORT = "airport"
        private const val LOCATION_TYPE_CITY = "city"
        private const val LOCATION_TYPE_REGION = "region"
        private const val LOCATION_TYPE_FREE_REGION = "freeRegion"
        private const val LOCATION_TYPE_COORDINATES = "coordinates"

        // Picks the most specific location set on the params: coordinates, region, free region, airport, then city.
        private fun FlightSearchAirportParams.getSelectionsId(): Triple<String, String, Boolean> {
            // Each check returns early, so when several fields are set only the first in this
            // order counts; params with both regionId and airportCode yield a region triple
            // carrying the regionId.
            if (targetLocation != null) {
                return Triple(targetLocation.toString(), LOCATION_TYPE_COORDINATES, isIncludeNearbyAirports)
            }
            if (regionId != null) {
                return Triple(regionId!!, LOCATION_TYPE_REGION, isIncludeNearbyAirports)
            }
            if (freeRegionId != null) {
                return Triple(freeRegionId!!, LOCATION_TYPE_FREE_REGION, isIncludeNearbyAirports)
            }
            if (airportCode != null) {
                return Triple(airportCode!!, LOCATION_TYPE_AIRPORT, isIncludeNearbyAirports)
            }
            return if (cityId != null) {
                Triple(cityId!!, LOCATION_TYPE_CITY, isIncludeNearbyAirports)
            } else {
                // Reached only when none of the five location fields is set; the exception leaves
                // toLegLocationParams, so a leg with an empty end yields no LegLocationParams.
                throw IllegalArgumentException()
            }
        }

        /**
         * leg.first is the origin and leg.second the destination; the origin is resolved first, so
         * when both ends are empty the exception comes from the origin.
         */
        internal fun toLegLocationParams(leg: Pair<FlightSearchAirportParams, FlightSearchAirportParams>): LegLocationParams {
            val (originLocationId, originLocationType, isOriginNearbyAirportsIncluded) = leg.first.getSelectionsId()
            val (destinationLocationId, destinationLocationType, isDestinationNearbyAirportsIncluded) = leg.second.getSelectionsId()
            return LegLocationParams(originLocationId, originLocationType, isOriginNearbyAirportsIncluded, destinationLocationId, destinationLocationType, isDestinationNearbyAirportsIncluded)
        }
    }

    /**
     * getString and getBoolean throw JSONException on a missing key, so all six keys must be
     * present, as toJson writes them.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(
        json.getString(ORIGIN_LOCATION_ID),
        json.getString(ORIGIN_LOCATION_TYPE),
        json.getBoolean(ORIGIN_NEARBY_AIRPORTS_INCLUDED),
        json.getString(DESTINATION_LOCATION_ID),
        json.getString(DESTINATION_LOCATION_TYPE),
        json.getBoolean(DESTINATION_NEARBY_AIRPORTS_INCLUDED)
    )

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        // A JSONObject built here parses back through the JSON constructor into an equal instance.
        val json = JSONObject()
        json.put(ORIGIN_LOCATION_ID, originLocationId)
        json.put(ORIGIN_LOCATION_TYPE, originLocationType)
        json.put(ORIGIN_NEARBY_AIRPORTS_INCLUDED, isOriginNearbyAirportsIncluded)
        json.put(DESTINATION_LOCATION_ID, destinationLocationId)
        json.put(DESTINATION_LOCATION_TYPE, destinationLocationType)
        json.put(DESTINATION_NEARBY_AIRPORTS_INCLUDED, isDestinationNearbyAirportsIncluded)
        return json
    }
}
