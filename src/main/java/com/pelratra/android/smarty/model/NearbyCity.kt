package com.pelratra.android.smarty.model

import com.google.gson.annotations.SerializedName

/**
 * One city of the cities-by-geocode answer, nearest first.
 */
data class NearbyCity(
        @SerializedName("displayname")
        val displayName: String? = null,

        @SerializedName("searchFormPrimary")
        val searchFormPrimary: String? = null,

        @SerializedName("searchFormSecondary")
        val searchFormSecondary: String? = null,

        /**
         * The city name alone.
         */
        @SerializedName("cityonly")
        val city: String? = null,

        @SerializedName("ctid")
        val cityId: String? = null,

        @SerializedName("lat")
        val latitude: Double? = null,

        @SerializedName("lng")
        val longitude: Double? = null
)
