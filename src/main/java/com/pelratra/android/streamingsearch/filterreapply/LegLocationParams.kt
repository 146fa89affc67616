/*
 * Carries the origin and destination of one flight leg, each as a location id, a location type
 * string and a nearby-airports flag, and moves it between JSON, prefixed JobAttributes keys and an
 * Android Parcel. Each writer has a matching reader that uses the same key constants or the same
 * field order, so a value written by one side is rebuilt by the other. A leg can also be built one
 * way from a pair of FlightSearchAirportParams, where getSelectionsId turns each side into an id,
 * type and flag.
 */
package com.pelratra.android.streamingsearch.filterreapply

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.jobs.JobAttributes
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import org.json.JSONException
import org.json.JSONObject

/**
 * Contains the origin and destination location ids, location types, and if nearby airports
 * are included.
 */
data class LegLocationParams(
    /**
     * The origin location ID.
     */
    val originLocationId: String,

    /**
     * The origin location type. Can be
     * [.LOCATION_TYPE_AIRPORT]
     * [.LOCATION_TYPE_CITY]
     * [.LOCATION_TYPE_COORDINATES]
     * [.LOCATION_TYPE_FREE_REGION]
     * [.LOCATION_TYPE_REGION]
     */
    val originLocationType: String,
    /**
     * If nearby airports to the origin location are included.
     */
    val isOriginNearbyAirportsIncluded: Boolean,
    /**
     * The destination location ID.
     */
    val destinationLocationId: String,

    /**
     * The destination location type. Can be
     * [.LOCATION_TYPE_AIRPORT]
     * [.LOCATION_TYPE_CITY]
     * [.LOCATION_TYPE_COORDINATES]
     * [.LOCATION_TYPE_FREE_REGION]
     * [.LOCATION_TYPE_REGION]
     */
    val destinationLocationType: String,
    /**
     * If nearby airports to the destination location are included.
     */
    val isDestinationNearbyAirportsIncluded: Boolean
) : Parcelable {

    /**
     * Reads the six keys that toJson writes; org.json's getString and getBoolean throw
     * JSONException when a key is absent, so a partial object fails here instead of producing
     * default values.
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

    /**
     * Reverses writeToPersistableBundle and must be given the same prefix; a string entry that
     * reads back null becomes an empty string, so the non-null properties still hold when the
     * bundle lacks that key.
     */
    constructor(bundle: JobAttributes, prefix: String = "") : this(
        bundle.getString(prefix + ORIGIN_LOCATION_ID) ?: "",
        bundle.getString(prefix + ORIGIN_LOCATION_TYPE) ?: "",
        bundle.getBoolean(prefix + ORIGIN_NEARBY_AIRPORTS_INCLUDED),
        bundle.getString(prefix + DESTINATION_LOCATION_ID) ?: "",
        bundle.getString(prefix + DESTINATION_LOCATION_TYPE) ?: "",
        bundle.getBoolean(prefix + DESTINATION_NEARBY_AIRPORTS_INCLUDED)
    )

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val result = JSONObject()

        result.put(ORIGIN_LOCATION_ID, originLocationId)
        result.put(ORIGIN_LOCATION_TYPE, originLocationType)
        result.put(ORIGIN_NEARBY_AIRPORTS_INCLUDED, isOriginNearbyAirportsIncluded)
        result.put(DESTINATION_LOCATION_ID, destinationLocationId)
        result.put(DESTINATION_LOCATION_TYPE, destinationLocationType)
        result.put(DESTINATION_NEARBY_AIRPORTS_INCLUDED, isDestinationNearbyAirportsIncluded)

        return result
    }

    /**
     * The prefix goes in front of every key, so several instances can share one JobAttributes:
     * with prefix "leg0_" the origin id is stored under "leg0_originLocationId".
     */
    fun writeToPersistableBundle(bundle: JobAttributes, prefix: String = "") {
        bundle.putString(prefix + ORIGIN_LOCATION_ID, originLocationId)
        bundle.putString(prefix + ORIGIN_LOCATION_TYPE, originLocationType)
        bundle.putBoolean(
            prefix + ORIGIN_NEARBY_AIRPORTS_INCLUDED,
            isOriginNearbyAirportsIncluded
        )
        bundle.putString(prefix + DESTINATION_LOCATION_ID, destinationLocationId)
        bundle.putString(
            prefix + DESTINATION_LOCATION_TYPE,
            destinationLocationType
        )
        bundle.putBoolean(
            prefix + DESTINATION_NEARBY_AIRPORTS_INCLUDED,
            isDestinationNearbyAirportsIncluded
        )
    }

    override fun describeContents(): Int = 0

    /**
     * The fields are written in the order ParcelCreator reads them back, and the booleans are
     * written as the ints 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originLocationId)
        parcel.writeString(originLocationType)
        parcel.writeInt(if (isOriginNearbyAirportsIncluded) 1 else 0)
        parcel.writeString(destinationLocationId)
        parcel.writeString(destinationLocationType)
        parcel.writeInt(if (isDestinationNearbyAirportsIncluded) 1 else 0)
    }

    companion object {
        private const val ORIGIN_LOCATION_ID = "originLocationId"
        private const val ORIGIN_LOCATION_TYPE = "originLocationType"
        private const val ORIGIN_NEARBY_AIRPORTS_INCLUDED = "originNearbyAirportsIncluded"
        private const val DESTINATION_LOCATION_ID = "destinationLocationId"
        private const val DESTINATION_LOCATION_TYPE = "destinationLocationType"
        private const val DESTINATION_NEARBY_AIRPORTS_INCLUDED = "destinationNearbyAirportsIncluded"

        private const val LOCATION_TYPE_AIRPORT = "airport"
        private const val LOCATION_TYPE_CITY = "city"
        private const val LOCATION_TYPE_COORDINATES = "coordinates"
        private const val LOCATION_TYPE_FREE_REGION = "freeRegion"
        private const val LOCATION_TYPE_REGION = "region"

        /**
         * Maps one side of a leg to an (id, type, nearby flag) triple. The branches are checked in
         * order and the first non-null field wins, so params with both regionId "R" and
         * airportCode "A" give ("R", "region", flag). For targetLocation, its toString is used as
         * the id. If all five fields are null, IllegalArgumentException is thrown and reaches the
         * caller of toLegLocationParams.
         */
        private fun getSelectionsId(airportParams: FlightSearchAirportParams) =
            when {
                airportParams.targetLocation != null -> Triple(airportParams.targetLocation.toString(), LOCATION_TYPE_COORDINATES, airportParams.isIncludeNearbyAirports)
                airportParams.regionId != null -> Triple(airportParams.regionId!!, LOCATION_TYPE_REGION, airportParams.isIncludeNearbyAirports)
                airportParams.freeRegionId != null -> Triple(airportParams.freeRegionId!!, LOCATION_TYPE_FREE_REGION, airportParams.isIncludeNearbyAirports)
                airportParams.airportCode != null -> Triple(airportParams.airportCode!!, LOCATION_TYPE_AIRPORT, airportParams.isIncludeNearbyAirports)
                airportParams.cityId != null -> Triple(airportParams.cityId!!, LOCATION_TYPE_CITY, airportParams.isIncludeNearbyAirports)
                else -> throw IllegalArgumentException()
            }

        @JvmField
        val CREATOR: Parcelable.Creator<LegLocationParams> = ParcelCreator()

        /**
         * The first element of the pair becomes the origin and the second the destination, each
         * resolved by getSelectionsId.
         */
        internal fun toLegLocationParams(leg: Pair<FlightSearchAirportParams, FlightSearchAirportParams>): LegLocationParams {
            val origin = getSelectionsId(leg.first)
            val destination = getSelectionsId(leg.second)
            return LegLocationParams(
                origin.first,
                origin.second,
                origin.third,
                destination.first,
                destination.second,
                destination.third
            )
        }
    }

    class ParcelCreator : Parcelable.Creator<LegLocationParams> {

        /**
         * Reads in exactly the order writeToParcel wrote. The !! holds because all four strings
         * were written from non-null properties, and any nonzero int reads back as true.
         */
        override fun createFromParcel(parcel: Parcel) = LegLocationParams(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<LegLocationParams>(size)
    }
}
