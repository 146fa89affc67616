/*
 * Enumerates client unit ids. ClientFeatures sends a list of them as supportedClientUnitIds.
 */
package com.pelratra.android.frontdoor.network.layout

import com.google.gson.annotations.SerializedName

// Supported Client Units List
enum class ClientUnitId {
    /**
     * Each SerializedName value equals its constant name. The annotation pins the wire name, so
     * renaming a constant alone doesn't change the JSON.
     */
    @SerializedName("EXPLORE_CAROUSEL") EXPLORE_CAROUSEL,
    @SerializedName("HOTELS_NEARBY") HOTELS_NEARBY,
    @SerializedName("ROAD_TRIPS") ROAD_TRIPS,
    @SerializedName("TRAVEL_TOOLS") TRAVEL_TOOLS,
    @SerializedName("PROPERTY_TYPE_SEARCH") PROPERTY_TYPE_SEARCH,
    @SerializedName("CAR_CLASS_SEARCH") CAR_CLASS_SEARCH,
    @SerializedName("DISCOVER_GUIDES_CAROUSEL") DISCOVER_GUIDES_CAROUSEL,
    @SerializedName("FLIGHT_DEALS") FLIGHT_DEALS,
    @SerializedName("MY_TRIP") MY_TRIP,
    @SerializedName("PROMO_CARD_EXPLORE") PROMO_CARD_EXPLORE,
    @SerializedName("RECENT_SEARCHES_FLIGHTS") RECENT_SEARCHES_FLIGHTS,
    @SerializedName("RECENT_SEARCHES_HOTELS") RECENT_SEARCHES_HOTELS,
    @SerializedName("RECENT_SEARCHES_CARS") RECENT_SEARCHES_CARS,
    @SerializedName("RECENT_SEARCHES_PACKAGES") RECENT_SEARCHES_PACKAGES,
    @SerializedName("PROMO_CARD_CASHBACK") PROMO_CARD_CASHBACK,
    @SerializedName("YOUR_STAY") YOUR_STAY
}
