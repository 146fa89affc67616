/*
 * Gson turns each place type string of a response into the constant carrying the same
 * SerializedName; a string that no constant carries becomes null. The constants are the same
 * fourteen as EntryKind, in the same order.
 */
package com.pelratra.android.guides.models

import com.google.gson.annotations.SerializedName

/**
 * The place types of the guide books API; the names match GuidePlaceType, which shows them.
 */
enum class PlaceCategory {
    /**
     * Each annotation repeats the constant's name. The JSON value follows the annotation, so a
     * renamed constant still reads the same string.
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
