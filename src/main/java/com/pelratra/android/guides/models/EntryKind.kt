/*
 * Gson reads each JSON string into the constant whose SerializedName equals it; Gson's enum
 * adapter yields null for a string that matches no constant.
 */
package com.pelratra.android.guides.models

import com.google.gson.annotations.SerializedName

/**
 * The location types the points-of-interest API gives a place; the names match GuidePlaceType, which shows them.
 */
enum class EntryKind {
    /**
     * The annotation, not the constant's name, fixes the JSON value, so renaming a constant keeps
     * the same wire string.
     */
    @SerializedName("ACCOMMODATION")
    ACCOMMODATION,
    @SerializedName("ARTS_AND_CULTURE")
    ARTS_AND_CULTURE,
    @SerializedName("CAFE")
    CAFE,
    @SerializedName("ENTERTAINMENT")
    ENTERTAINMENT,
    @SerializedName("FOOD_AND_DRINKS")
    FOOD_AND_DRINKS,
    @SerializedName("SHOPPING")
    SHOPPING,
    @SerializedName("NIGHTLIFE")
    NIGHTLIFE,
    @SerializedName("ACTIVITY")
    ACTIVITY,
    @SerializedName("SIGHTSEEING")
    SIGHTSEEING,
    @SerializedName("PARKS_AND_NATURE")
    PARKS_AND_NATURE,
    @SerializedName("NEIGHBORHOOD")
    NEIGHBORHOOD,
    @SerializedName("GETTING_AROUND")
    GETTING_AROUND,
    @SerializedName("CITY")
    CITY,
    @SerializedName("OTHER")
    OTHER
}
