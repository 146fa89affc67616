/*
 * Destination regions, each bound by Gson to the lowercase region key the API uses.
 */
package com.pelratra.android.pricealerts.model

import com.google.gson.annotations.SerializedName

/**
 * A field used by the API to describe destination regions.
 */
enum class DestinationRegion {
    /**
     * Only the keys go over the wire, so a constant can be renamed without changing the JSON, but
     * a key cannot.
     */
    @SerializedName("world") WORLD_CITIES,
    @SerializedName("us") UNITED_STATES,
    @SerializedName("europe") EUROPE,
    @SerializedName("caribbean") CARIBBEAN,
    @SerializedName("mexico") MEXICO_CENTRAL_AMERICA,
    @SerializedName("southamerica") SOUTH_AMERICA,
    @SerializedName("asia") ASIA,
    @SerializedName("africa") AFRICA,
    @SerializedName("australia") AUSTRALIA_OCEANIA,
    @SerializedName("canada") CANADA,
    @SerializedName("middleeast") MIDDLE_EAST
}
