/*
 * Holds one flight deal as parsed by Gson from the deals response. Every property has a default,
 * so Kotlin supplies a no-argument constructor, and keys missing from the JSON keep these empty
 * values.
 */
package com.pelratra.android.frontdoor.flightdeals.model

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisPrice

/**
 * Dates and discount stay raw strings; nothing here parses or checks their format.
 */
data class FlightDeal(
    @SerializedName("airline")
    val airline: Airline = Airline(),
    @SerializedName("averagePrice")
    val averagePrice: IrisPrice = IrisPrice(),
    @SerializedName("dealUrl")
    val dealUrl: String = "",
    @SerializedName("departureAirportCode")
    val departureAirportCode: String = "",
    @SerializedName("departureDate")
    val departureDate: String = "",
    @SerializedName("destination")
    val destination: Destination = Destination(),
    @SerializedName("discount")
    val discount: String = "",
    @SerializedName("price")
    val price: IrisPrice = IrisPrice(),
    @SerializedName("returnDate")
    val returnDate: String = "",
    @SerializedName("stops")
    val stops: Int = 0
)
