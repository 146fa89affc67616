/*
 * Holds the chosen filters of a stays search and turns them into a flat JSON object and back.
 * toJson writes each value under a key from the companion object, and the JSON constructor reads
 * the same keys back into the primary constructor, so both sides must agree on every key. Location
 * params and price go through their own JSON conversion, and coordinates are split into two flat
 * number keys.
 */
package com.pelratra.android.filters

import com.pelratra.android.core.map.LatLng
import org.json.JSONObject

/**
 * Filter selections of a stays search, which can be written to and read from JSON.
 */
data class StaysFilterSelections(
    val locationParams: StaysLocationParams? = null,
    val stars: String? = null,
    val reviewScores: String? = null,
    val freebies: Set<String> = emptySet(),
    val locationName: String? = null,
    val locationCoordinates: LatLng? = null,
    val locationMinimumDistance: Int? = null,
    val locationMaximumDistance: Int? = null,
    val onlyStaysInCity: Boolean? = null,
    val amenities: Set<String> = emptySet(),
    val neighborhoods: Set<String> = emptySet(),
    val cities: Set<String> = emptySet(),
    val propertyTypes: Set<String> = emptySet(),
    val staysWithoutPhotos: Boolean? = null,
    val staysWithoutPrice: Boolean? = null,
    val goodDeals: Boolean? = null,
    val price: Range? = null,
) {

    /**
     * Arguments are passed by position, so their order must match the primary constructor's
     * parameter order, and adding or moving a field means updating both. A null or absent location
     * params entry yields a default StaysLocationParams rather than null.
     */
    constructor(json: JSONObject) : this(
        if (json.isNull(PROP_LOCATION_PARAMS)) StaysLocationParams() else StaysLocationParams(json.getJSONObject(PROP_LOCATION_PARAMS)),
        json.getOptString(PROP_STARS),
        json.getOptString(PROP_REVIEW_SCORES),
        json.getStringSet(PROP_FREEBIES),
        json.getOptString(PROP_LOCATION_NAME),
        if (!json.isNull(PROP_LOCATION_COORDINATES_LAT) && !json.isNull(PROP_LOCATION_COORDINATES_LNG)) {
            // Coordinates are built only when both the latitude and longitude keys hold non-null
            // values; if either is missing, the field stays null.
            LatLng(
                json.getDouble(PROP_LOCATION_COORDINATES_LAT),
                json.getDouble(PROP_LOCATION_COORDINATES_LNG)
            )
        } else {
            null
        },
        json.getOptInt(PROP_LOCATION_MIN_DISTANCE),
        json.getOptInt(PROP_LOCATION_MAX_DISTANCE),
        json.getOptBoolean(PROP_ONLY_STAYS_IN_CITY),
        json.getStringSet(PROP_AMENITIES),
        json.getStringSet(PROP_NEIGHBORHOODS),
        json.getStringSet(PROP_CITIES),
        json.getStringSet(PROP_PROPERTY_TYPES),
        json.getOptBoolean(PROP_STAYS_WITHOUT_PHOTOS),
        json.getOptBoolean(PROP_STAYS_WITHOUT_PRICE),
        json.getOptBoolean(PROP_GOOD_DEALS),
        json.getOptRange(PROP_PRICE)
    )

    /**
     * Converts [StaysFilterSelections] to a JSON object.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        // JSONObject.putOpt skips a null value, so each null field here is left out of the JSON
        // rather than written as JSON null.
        putOpt(PROP_LOCATION_PARAMS, locationParams?.toJson())
        putOpt(PROP_STARS, stars)
        putOpt(PROP_REVIEW_SCORES, reviewScores)
        putOptStringSet(PROP_FREEBIES, freebies)
        putOpt(PROP_LOCATION_NAME, locationName)
        // Latitude and longitude are written as two separate keys, and only together, which
        // matches the JSON constructor's need for both to rebuild the point.
        locationCoordinates?.let { coordinates ->
            put(PROP_LOCATION_COORDINATES_LAT, coordinates.latitude)
            put(PROP_LOCATION_COORDINATES_LNG, coordinates.longitude)
        }
        putOpt(PROP_LOCATION_MIN_DISTANCE, locationMinimumDistance)
        putOpt(PROP_LOCATION_MAX_DISTANCE, locationMaximumDistance)
        putOpt(PROP_ONLY_STAYS_IN_CITY, onlyStaysInCity)
        putOptStringSet(PROP_AMENITIES, amenities)
        putOptStringSet(PROP_NEIGHBORHOODS, neighborhoods)
        putOptStringSet(PROP_CITIES, cities)
        putOptStringSet(PROP_PROPERTY_TYPES, propertyTypes)
        putOpt(PROP_STAYS_WITHOUT_PHOTOS, staysWithoutPhotos)
        putOpt(PROP_STAYS_WITHOUT_PRICE, staysWithoutPrice)
        putOpt(PROP_GOOD_DEALS, goodDeals)
        putOpt(PROP_PRICE, price?.toJson())
    }

    companion object {

        /**
         * These keys are shared by toJson and the JSON constructor, so changing one changes what
         * is both written and read, and JSON built with the old key will no longer fill that
         * field.
         */
        private const val PROP_LOCATION_PARAMS = "locationParams"
        private const val PROP_STARS = "stars"
        private const val PROP_REVIEW_SCORES = "reviewScores"
        private const val PROP_FREEBIES = "freebies"
        private const val PROP_LOCATION_NAME = "locationName"
        private const val PROP_LOCATION_COORDINATES_LAT = "locationCoordinatesLatitude"
        private const val PROP_LOCATION_COORDINATES_LNG = "locationCoordinatesLongitude"
        private const val PROP_LOCATION_MIN_DISTANCE = "locationMinimumDistance"
        private const val PROP_LOCATION_MAX_DISTANCE = "locationMaximumDistance"
        private const val PROP_ONLY_STAYS_IN_CITY = "onlyStaysInCity"
        private const val PROP_AMENITIES = "amenities"
        private const val PROP_NEIGHBORHOODS = "neighborhoods"
        private const val PROP_CITIES = "cities"
        private const val PROP_PROPERTY_TYPES = "propertyTypes"
        private const val PROP_STAYS_WITHOUT_PHOTOS = "staysWithoutPhotos"
        private const val PROP_STAYS_WITHOUT_PRICE = "staysWithoutPrice"
        private const val PROP_GOOD_DEALS = "goodDeals"
        private const val PROP_PRICE = "price"
    }
}
