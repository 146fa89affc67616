/*
 * Gson model for an airport lookup response; every field has a default, so keys missing from the
 * JSON leave nulls, or 0.0 coordinates.
 */
package com.pelratra.android.details.api

import com.google.gson.annotations.SerializedName

data class AirportDetails(

    @SerializedName("airport_code")
    val airportCode: String? = null,

    @SerializedName("city_name")
    val localizedCityOnly: String? = null,

    @SerializedName("city_display")
    val localizedCityName: String? = null,

    @SerializedName("lat")
    val latitude: Double = 0.0,

    @SerializedName("lon")
    val longitude: Double = 0.0,

    @SerializedName("ctid")
    val cityId: String? = null
)
