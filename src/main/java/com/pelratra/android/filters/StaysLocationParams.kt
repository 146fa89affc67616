/*
 * Identifies where a stays search points as an id paired with a type string, and converts it to
 * and from a two-key JSON object. The companion's toStaysLocationParams maps a hotel search's
 * location params to this form by taking the first set field in a fixed priority order.
 */
package com.pelratra.android.filters

import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import org.json.JSONObject

/**
 * Location of a stays search, given as a location id and its type.
 */
data class StaysLocationParams(
    val locationId: String = "",
    val locationType: String = ""
) {

    /**
     * getString throws JSONException when either key is absent, so the JSON given here must hold
     * both keys, as toJson writes them.
     */
    constructor(json: JSONObject) : this(
        json.getString(PROP_LOCATION_ID),
        json.getString(PROP_LOCATION_TYPE)
    )

    /**
     * Converts [StaysLocationParams] to a JSON object.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put(PROP_LOCATION_ID, locationId)
        put(PROP_LOCATION_TYPE, locationType)
    }

    internal companion object {

        private const val PROP_LOCATION_ID = "locationId"
        private const val PROP_LOCATION_TYPE = "locationType"

        private const val LOCATION_TYPE_STAY = "stay"
        private const val LOCATION_TYPE_CITY = "city"
        private const val LOCATION_TYPE_ADDRESS = "address"
        private const val LOCATION_TYPE_AIRPORT = "airport"
        private const val LOCATION_TYPE_COORDINATES = "coordinates"
        private const val LOCATION_TYPE_COUNTRY = "country"
        private const val LOCATION_TYPE_REGION = "region"
        private const val LOCATION_TYPE_FREE_REGION = "freeRegion"
        private const val LOCATION_TYPE_NEIGHBORHOOD = "neighborhood"
        private const val LOCATION_TYPE_LANDMARK = "landmark"

        /**
         * Branches are checked top to bottom and the first match wins. For example, with both
         * countryId and cityId set, the result is the country id with type country, because cityId
         * is checked last.
         */
        internal fun toStaysLocationParams(params: HotelSearchLocationParams): StaysLocationParams {
            return when {
                params.hotelId != null -> StaysLocationParams(
                    params.hotelId!!,
                    LOCATION_TYPE_STAY
                )
                // The id here is the target location's toString() output, paired with the
                // coordinates type.
                params.targetLocation != null -> StaysLocationParams(
                    params.targetLocation.toString(),
                    LOCATION_TYPE_COORDINATES
                )
                params.countryId != null -> StaysLocationParams(
                    params.countryId!!,
                    LOCATION_TYPE_COUNTRY
                )
                params.regionId != null -> StaysLocationParams(
                    params.regionId!!,
                    LOCATION_TYPE_REGION
                )
                params.freeRegionId != null -> StaysLocationParams(
                    params.freeRegionId!!,
                    LOCATION_TYPE_FREE_REGION
                )
                params.neighborhoodId != null -> StaysLocationParams(
                    params.neighborhoodId!!,
                    LOCATION_TYPE_NEIGHBORHOOD
                )
                params.landmarkId != null -> StaysLocationParams(
                    params.landmarkId!!,
                    LOCATION_TYPE_LANDMARK
                )
                // A blank address does not match, so the check falls through to the airport code
                // and then the city id.
                !params.baseAddress.isNullOrBlank() -> StaysLocationParams(
                    params.baseAddress!!,
                    LOCATION_TYPE_ADDRESS
                )
                params.airportCode != null -> StaysLocationParams(
                    params.airportCode!!,
                    LOCATION_TYPE_AIRPORT
                )
                // If none of the fields is set, the else branch throws IllegalArgumentException
                // with no message, so callers must supply at least one location field.
                params.cityId != null -> StaysLocationParams(
                    params.cityId!!,
                    LOCATION_TYPE_CITY
                )
                else -> throw IllegalArgumentException()
            }
        }
    }
}
