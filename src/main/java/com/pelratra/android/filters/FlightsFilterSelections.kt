/*
 * Holds a user's flight filter choices as an immutable value and converts them to and from an
 * org.json JSONObject. The secondary constructor reads each property under a fixed key, and toJson
 * writes the same keys, so the two must change together for written JSON to read back. Per-leg
 * properties are lists whose entries may be null. Nested location data is handled by
 * FlightsLocationParams.
 */
package com.pelratra.android.filters

import org.json.JSONObject

/**
 * Every property defaults to null or empty, so FlightsFilterSelections() holds no selections, and
 * copy() can change single fields.
 */
data class FlightsFilterSelections(
    val locationParams: FlightsLocationParams? = null,
    val price: Range? = null,
    val options: Set<String> = emptySet(),
    val equipment: Set<String> = emptySet(),
    val cabin: Set<String> = emptySet(),
    val rangedStops: String? = null,
    val rangedStopsByLeg: List<String?> = emptyList(),
    val departures: List<Range?> = emptyList(),
    val arrivals: List<Range?> = emptyList(),
    val airports: List<Set<String>?> = emptyList(),
    val layover: List<Range?> = emptyList(),
    val legLength: List<Range?> = emptyList(),
    val flexDeparture: Set<String> = emptySet(),
    val flexReturn: Set<String> = emptySet(),
) {

    companion object {

        const val OPTION_RED_EYE = "RED_EYE"
        const val OPTION_CODE_SHARE = "CODE_SHARE"
        const val OPTION_FLEX_OPTION = "FLEX_OPTION"
        const val OPTION_FLEX_REFUND = "FLEX_REFUND"
        const val OPTION_FLEX_CHANGES = "FLEX_CHANGES"
        const val OPTION_BAD_ITINERARY = "BAD_ITINERARY"
        const val OPTION_WIFI = "WIFI"
        const val OPTION_HACKER_FARE = "HACKER_FARE"
        const val OPTION_MULTIPLE_AIRLINES = "MULTIPLE_AIRLINES"

        /**
         * Both the JSON constructor and toJson use these keys, so renaming one changes the stored
         * format and stops older JSON from filling that field.
         */
        private const val PROP_LOCATION_PARAMS = "locationParams"
        private const val PROP_PRICE = "price"
        private const val PROP_OPTIONS = "options"
        private const val PROP_EQUIPMENT = "equipment"
        private const val PROP_CABIN = "cabin"
        private const val PROP_RANGED_STOPS = "rangedStops"
        private const val PROP_RANGED_STOPS_BY_LEG = "rangedStopsByLeg"
        private const val PROP_DEPARTURES = "departures"
        private const val PROP_ARRIVALS = "arrivals"
        private const val PROP_AIRPORTS = "airports"
        private const val PROP_LAYOVER = "layover"
        private const val PROP_LEG_LENGTH = "legLength"
        private const val PROP_FLEX_DEPARTURE = "flexDeparture"
        private const val PROP_FLEX_RETURN = "flexReturn"

    }

    /**
     * isNull is true for a missing key or an explicit JSON null, and both give an empty
     * FlightsLocationParams() rather than null. A null locationParams, which toJson leaves out,
     * therefore reads back as non-null. A present value that is not an object makes getJSONObject
     * throw JSONException.
     */
    constructor(json: JSONObject) : this(
        locationParams = if (json.isNull(PROP_LOCATION_PARAMS)) FlightsLocationParams() else FlightsLocationParams(json.getJSONObject(PROP_LOCATION_PARAMS)),
        price = json.getOptRange(PROP_PRICE),
        options = json.getStringSet(PROP_OPTIONS),
        equipment = json.getStringSet(PROP_EQUIPMENT),
        cabin = json.getStringSet(PROP_CABIN),
        rangedStops = json.getOptString(PROP_RANGED_STOPS),
        rangedStopsByLeg = json.getNullableStringList(PROP_RANGED_STOPS_BY_LEG),
        departures = json.getNullableRangeList(PROP_DEPARTURES),
        arrivals = json.getNullableRangeList(PROP_ARRIVALS),
        airports = json.getNullableStringSetList(PROP_AIRPORTS),
        layover = json.getNullableRangeList(PROP_LAYOVER),
        legLength = json.getNullableRangeList(PROP_LEG_LENGTH),
        flexDeparture = json.getStringSet(PROP_FLEX_DEPARTURE),
        flexReturn = json.getStringSet(PROP_FLEX_RETURN),
    )

    fun toJson(): JSONObject {
        val json = JSONObject()
        // putOpt skips null values, so a null locationParams, price or rangedStops leaves its key
        // out rather than writing JSON null.
        json.putOpt(PROP_LOCATION_PARAMS, locationParams?.toJson())
        json.putOpt(PROP_PRICE, price?.toJson())
        json.putOptStringSet(PROP_OPTIONS, options)
        json.putOptStringSet(PROP_EQUIPMENT, equipment)
        json.putOptStringSet(PROP_CABIN, cabin)
        json.putOpt(PROP_RANGED_STOPS, rangedStops)
        json.putOptNullableStringList(PROP_RANGED_STOPS_BY_LEG, rangedStopsByLeg)
        json.putOptNullableRangeList(PROP_DEPARTURES, departures)
        json.putOptNullableRangeList(PROP_ARRIVALS, arrivals)
        json.putOptNullableStringSetList(PROP_AIRPORTS, airports)
        json.putOptNullableRangeList(PROP_LAYOVER, layover)
        json.putOptNullableRangeList(PROP_LEG_LENGTH, legLength)
        json.putOptStringSet(PROP_FLEX_DEPARTURE, flexDeparture)
        json.putOptStringSet(PROP_FLEX_RETURN, flexReturn)
        return json
    }

}
