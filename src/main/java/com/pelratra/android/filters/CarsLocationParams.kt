/*
 * Records the pick-up and drop-off locations of a car search as an id and type string for each
 * end. toCarsLocationParams derives them from two search-side location objects. The JSON
 * constructor and toJson carry all four strings under fixed keys.
 */
package com.pelratra.android.filters

import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import org.json.JSONException
import org.json.JSONObject

/**
 * All four values default to the empty string, which the CarsFilterSelections JSON constructor
 * uses when no location is stored.
 */
data class CarsLocationParams(val pickUpLocationId: String = "",
                              val pickUpLocationType: String = "",
                              val dropOffLocationId: String = "",
                              val dropOffLocationType: String = "") {
    companion object {
        private const val PROP_PICK_UP_LOCATION_ID = "pickUpLocationId"
        private const val PROP_PICK_UP_LOCATION_TYPE = "pickUpLocationType"
        private const val PROP_DROP_OFF_LOCATION_ID = "dropOffLocationId"
        private const val PROP_DROP_OFF_LOCATION_TYPE = "dropOffLocationType"

        /**
         * These type labels are what getSelectionsId pairs with each id and so end up in the type
         * fields.
         */
        private const val LOCATION_TYPE_COORDINATES = "coordinates"
        private const val LOCATION_TYPE_ADDRESS = "address"
        private const val LOCATION_TYPE_AIRPORT = "airport"
        private const val LOCATION_TYPE_CITY = "city"

        // Picks the first available identifier of the location, paired with its type
        private fun getSelectionsId(params: CarSearchLocationParams): Pair<String, String> {
            // The first matching branch wins. For example, params with both a non-blank address
            // and an airport code give the address with type address. With none of the four set,
            // it throws IllegalArgumentException.
            return when {
                params.targetLocation != null -> Pair(params.targetLocation.toString(), LOCATION_TYPE_COORDINATES)
                // Only address is checked for blank; an empty airport code or city id is still
                // accepted.
                !params.address.isNullOrBlank() -> Pair(params.address!!, LOCATION_TYPE_ADDRESS)
                params.airportCode != null -> Pair(params.airportCode!!, LOCATION_TYPE_AIRPORT)
                params.cityId != null -> Pair(params.cityId!!, LOCATION_TYPE_CITY)
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Throws IllegalArgumentException if either end has no usable identifier, so no
         * half-filled result is returned.
         */
        internal fun toCarsLocationParams(pickUpLocationParams: CarSearchLocationParams,
                                          dropOffLocationParams: CarSearchLocationParams): CarsLocationParams {
            val pickUpLocationId = getSelectionsId(pickUpLocationParams)
            val dropOffLocationId = getSelectionsId(dropOffLocationParams)
            return CarsLocationParams(
                    pickUpLocationId.first,
                    pickUpLocationId.second,
                    dropOffLocationId.first,
                    dropOffLocationId.second)
        }
    }

    /**
     * getString throws JSONException when any of the four keys is missing, so all four are
     * required.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(
            pickUpLocationId = json.getString(PROP_PICK_UP_LOCATION_ID),
            pickUpLocationType = json.getString(PROP_PICK_UP_LOCATION_TYPE),
            dropOffLocationId = json.getString(PROP_DROP_OFF_LOCATION_ID),
            dropOffLocationType = json.getString(PROP_DROP_OFF_LOCATION_TYPE))

    @Throws(JSONException::class)
    fun toJson(): JSONObject = JSONObject().apply {
        // put writes all four values even when empty, so the JSON constructor can always read them
        // back.
        put(PROP_PICK_UP_LOCATION_ID, pickUpLocationId)
        put(PROP_PICK_UP_LOCATION_TYPE, pickUpLocationType)
        put(PROP_DROP_OFF_LOCATION_ID, dropOffLocationId)
        put(PROP_DROP_OFF_LOCATION_TYPE, dropOffLocationType)
    }
}
