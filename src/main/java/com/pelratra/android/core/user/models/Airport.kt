/*
 * Gson-mapped airport code and city name; the no-arg constructor uses empty strings.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class Airport(
    @SerializedName("airportCode") val airportCode: String,
    @SerializedName("cityName") val cityName: String
) {
    constructor() : this("", "")
}
