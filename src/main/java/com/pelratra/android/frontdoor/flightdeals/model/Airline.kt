/*
 * Airline of a flight deal, mapped by Gson from its JSON keys.
 */
package com.pelratra.android.frontdoor.flightdeals.model

import com.google.gson.annotations.SerializedName

data class Airline(
    @SerializedName("iataCode")
    val iataCode: String = "",
    @SerializedName("name")
    val name: String = ""
)
