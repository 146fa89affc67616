/*
 * One leg of a flight search request, with origin, destination, departure date and flex mode, each
 * nullable. The date goes through LocalDateAdapter instead of Gson's reflective handling.
 */
package com.pelratra.android.core.iris

import app.network.adapter.LocalDateAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.LocalDate

data class IrisFlightSearchRequestLeg(

    @SerializedName("origin")
    val origin: IrisLocation?,

    @SerializedName("destination")
    val destination: IrisLocation?,

    @SerializedName("date")
    @JsonAdapter(LocalDateAdapter::class)
    val departureDate: LocalDate?,

    @SerializedName("flex")
    val flexMode: String?
)
