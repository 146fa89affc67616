package com.pelratra.android.smarty.model

import com.google.gson.annotations.SerializedName

/**
 * One airport of the airports-by-geocode answer, nearest first.
 */
data class NearbyAirport(
        @SerializedName("ap")
        val airportCode: String? = null,

        @SerializedName("apicode")
        val airportApiCode: String? = null,

        @SerializedName("airportname")
        val airportName: String? = null,

        /**
         * The city as shown next to the code, e.g. "Boston, MA".
         */
        @SerializedName("cityDisplay")
        val cityDisplay: String? = null,

        @SerializedName("ctid")
        val cityId: String? = null,

        @SerializedName("cityonly")
        val cityName: String? = null,

        @SerializedName("timezone")
        val timeZoneId: String? = null,

        @SerializedName("lat")
        val latitude: Double? = null,

        @SerializedName("lng")
        val longitude: Double? = null
)
