package com.pelratra.android.streamingsearch.model.car

import com.google.gson.annotations.SerializedName

/**
 * Where a rental agency is relative to the searched airport.
 */
enum class LocationCategory {
    @SerializedName("AT_AIRPORT") AT_AIRPORT,
    @SerializedName("NEAR_AIRPORT") NEAR_AIRPORT,
    @SerializedName("NON_AIRPORT") NON_AIRPORT
}
