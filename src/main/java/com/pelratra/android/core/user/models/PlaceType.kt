/*
 * Enum of place kinds; Gson maps each upper-case JSON name to its constant, while value holds a
 * separate lower-case form.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

enum class PlaceType(val value: String) {
    @SerializedName("AIR_PORT")
    AIR_PORT("air_port"),

    @SerializedName("HOTEL")
    HOTEL("hotel"),

    @SerializedName("LANDMARK")
    LANDMARK("landmark"),

    @SerializedName("CITY")
    CITY("city"),

    @SerializedName("COUNTRY")
    COUNTRY("country"),

    @SerializedName("LOCAL_ADDRESS")
    LOCAL_ADDRESS("local_address"),

    @SerializedName("RESTAURANT")
    RESTAURANT("restaurant"),
    /**
     * With no SerializedName, Gson matches this constant only by its own name UNKNOWN, and its
     * value stays upper case.
     */
    UNKNOWN("UNKNOWN"),
}
