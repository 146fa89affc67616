/*
 * Holds a car search's filter choices and converts them to and from an org.json JSONObject. The
 * JSON constructor reads each property under its key, and toJson writes them back under the same
 * keys. Both directions delegate string-set and range fields to helpers defined elsewhere. The
 * location part is nested, using CarsLocationParams' own JSON form.
 */
package com.pelratra.android.filters

import org.json.JSONException
import org.json.JSONObject

/**
 * Every field defaults to null or an empty set, so CarsFilterSelections() means no filter chosen,
 * and data-class equality compares all fields.
 */
data class CarsFilterSelections(val locationParams: CarsLocationParams? = null,
                                val carClass: Set<String> = setOf(),
                                val passengers: Range? = null,
                                val bags: Range? = null,
                                val ecoFriendly: Set<String> = setOf(),
                                val price: Range? = null,
                                val policies: Set<String> = setOf(),
                                val pickupNonAirportLocations: Set<String> = setOf(),
                                val pickupAirportLocations: Set<String> = setOf(),
                                val dropOffNonAirportLocations: Set<String> = setOf(),
                                val dropOffAirportLocations: Set<String> = setOf(),
                                val agencies: Set<String> = setOf(),
                                val fees: Set<String> = setOf(),
                                val features: Set<String> = setOf()) {
    /**
     * The PROP_ keys are shared by the JSON constructor and toJson; renaming one on only one side
     * breaks round trips.
     */
    companion object {
        private const val PROP_LOCATION_PARAMS = "locationParams"
        private const val PROP_CAR_CLASS = "carClass"
        private const val PROP_PASSENGERS = "passengers"
        private const val PROP_BAGS = "bags"
        private const val PROP_ECO_FRIENDLY = "ecoFriendly"
        private const val PROP_PRICE = "price"
        private const val PROP_POLICIES = "policies"
        private const val PROP_PICK_UP_NON_AIRPORT = "pickupNonAirportLocations"
        private const val PROP_PICK_UP_AIRPORT = "pickupAirportLocations"
        private const val PROP_DROP_OFF_NON_AIRPORT = "dropOffNonAirportLocations"
        private const val PROP_DROP_OFF_AIRPORT = "dropOffAirportLocations"
        private const val PROP_AGENCIES = "agencies"
        private const val PROP_FEES = "fees"
        private const val PROP_FEATURES = "features"

        /**
         * Public fee codes. Nothing in this class checks the fees set against them.
         */
        const val FEE_SENIOR_DRIVER = "SENIOR_DRIVER"
        const val FEE_YOUNG_DRIVER = "YOUNG_DRIVER"
        const val FEE_ONE_WAY = "ONE_WAY"
        const val FEE_AFTER_HOURS = "AFTER_HOURS"
    }

    /**
     * Throws JSONException if the nested location object or a helper read fails.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(
            locationParams = if (json.isNull(PROP_LOCATION_PARAMS)) CarsLocationParams() else CarsLocationParams(json.getJSONObject(PROP_LOCATION_PARAMS)),
            carClass = json.getStringSet(PROP_CAR_CLASS),
            passengers = json.getOptRange(PROP_PASSENGERS),
            bags = json.getOptRange(PROP_BAGS),
            ecoFriendly = json.getStringSet(PROP_ECO_FRIENDLY),
            price = json.getOptRange(PROP_PRICE),
            policies = json.getStringSet(PROP_POLICIES),
            pickupNonAirportLocations = json.getStringSet(PROP_PICK_UP_NON_AIRPORT),
            pickupAirportLocations = json.getStringSet(PROP_PICK_UP_AIRPORT),
            dropOffNonAirportLocations = json.getStringSet(PROP_DROP_OFF_NON_AIRPORT),
            dropOffAirportLocations = json.getStringSet(PROP_DROP_OFF_AIRPORT),
            agencies = json.getStringSet(PROP_AGENCIES),
            fees = json.getStringSet(PROP_FEES),
            features = json.getStringSet(PROP_FEATURES))

    /**
     * Builds a fresh JSONObject on each call, so changing the result does not affect this
     * instance.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject = JSONObject().apply {
        // putOpt leaves out a null value, so a null locationParams is not written. Reading that
        // JSON back gives an empty CarsLocationParams, not null.
        putOpt(PROP_LOCATION_PARAMS, locationParams?.toJson())
        putOptStringSet(PROP_CAR_CLASS, carClass)
        // Null ranges are likewise left out by putOpt.
        putOpt(PROP_PASSENGERS, passengers?.toJson())
        putOpt(PROP_BAGS, bags?.toJson())
        putOptStringSet(PROP_ECO_FRIENDLY, ecoFriendly)
        putOpt(PROP_PRICE, price?.toJson())
        putOptStringSet(PROP_POLICIES, policies)
        putOptStringSet(PROP_PICK_UP_NON_AIRPORT, pickupNonAirportLocations)
        putOptStringSet(PROP_PICK_UP_AIRPORT, pickupAirportLocations)
        putOptStringSet(PROP_DROP_OFF_NON_AIRPORT, dropOffNonAirportLocations)
        putOptStringSet(PROP_DROP_OFF_AIRPORT, dropOffAirportLocations)
        putOptStringSet(PROP_AGENCIES, agencies)
        putOptStringSet(PROP_FEES, fees)
        putOptStringSet(PROP_FEATURES, features)
    }
}
