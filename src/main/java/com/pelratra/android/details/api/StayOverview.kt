/*
 * Gson model for a hotel overview response; name, localized city and city id are nullable and
 * default to null.
 */
package com.pelratra.android.details.api

import com.google.gson.annotations.SerializedName

data class StayOverview(
    @SerializedName("name")
    val stayName: String? = null,

    @SerializedName("city")
    val localizedCityName: String? = null,

    @SerializedName("ctId")
    val cityId: String? = null
)
