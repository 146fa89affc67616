/*
 * Names each hotel search filter category and pairs it with its wire string; the @SerializedName
 * on each constant uses that same string, so Gson reads and writes the string rather than the
 * constant name (BADGES travels as "badge"). The companion resolves raw strings back to constants
 * and defines which categories belong to a search inside one city versus a country or region.
 */
package com.pelratra.android.search.iris.v1.hotels.model.filter

import com.google.gson.annotations.SerializedName

enum class FilterKey(val filterKey: String) {
    @SerializedName("ambiance")
    AMBIANCE("ambiance"),
    @SerializedName("amenities")
    AMENITIES("amenities"),
    @SerializedName("badge")
    BADGES("badge"),
    @SerializedName("bookingSites")
    BOOKING_SITES("bookingSites"),
    @SerializedName("brands")
    BRANDS("brands"),
    @SerializedName("cities")
    CITIES("cities"),
    @SerializedName("cityOnly")
    CITY_ONLY("cityOnly"),
    @SerializedName("distance")
    DISTANCE("distance"),
    @SerializedName("freebies")
    FREEBIES("freebies"),
    @SerializedName("internalBookingSites")
    BOOKING_SITES_INTERNAL("internalBookingSites"),
    @SerializedName("neighborhood")
    NEIGHBORHOOD("neighborhood"),
    @SerializedName("other")
    OTHER("other"),
    @SerializedName("price")
    PRICE("price"),
    @SerializedName("reviews")
    REVIEWS("reviews"),
    @SerializedName("stars")
    STARS("stars"),
    @SerializedName("type")
    TYPE("type");

    companion object {
        /**
         * Scans the constants in declaration order and compares strings exactly, with case
         * counting, so a null, unknown or differently cased key yields null instead of throwing.
         */
        fun fromFilterKey(filterKey: String?) =
            values().firstOrNull { it.filterKey == filterKey }

        /**
         * Has DISTANCE and NEIGHBORHOOD but not CITIES; BADGES and BOOKING_SITES_INTERNAL are left
         * out.
         */
        val FILTER_KEYS_INTRA_CITY = listOf(
            AMBIANCE,
            AMENITIES,
            BOOKING_SITES,
            BRANDS,
            CITY_ONLY,
            DISTANCE,
            FREEBIES,
            NEIGHBORHOOD,
            OTHER,
            PRICE,
            REVIEWS,
            STARS,
            TYPE
        )

        /**
         * Has CITIES in place of DISTANCE and NEIGHBORHOOD, which the intra-city list has.
         */
        val FILTER_KEYS_COUNTRY_REGION = listOf(
            AMBIANCE,
            AMENITIES,
            BOOKING_SITES,
            BRANDS,
            CITIES,
            CITY_ONLY,
            FREEBIES,
            OTHER,
            PRICE,
            REVIEWS,
            STARS,
            TYPE
        )
    }
}
