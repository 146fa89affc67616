/*
 * Holds the package-trip part of a search form for Gson. It carries origin and destination
 * locations with localized names, departure and return dates, a duration, a flex-day value and
 * traveller counts. All of these are nullable and default to null.
 */
package com.pelratra.android.frontdoor.network.request

import app.network.adapter.LocalDateAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisSearchLocation
import java.time.LocalDate

data class SearchFormPackages(
    @SerializedName("origin")
    val origin: IrisSearchLocation? = null,
    @SerializedName("destination")
    val destination: IrisSearchLocation? = null,
    @SerializedName("localizedOriginName")
    val localizedOriginName: String? = null,
    @SerializedName("localizedDestinationName")
    val localizedDestinationName: String? = null,
    @JsonAdapter(LocalDateAdapter::class)
    @SerializedName("departureDate")
    val departureDate: LocalDate? = null,
    @JsonAdapter(LocalDateAdapter::class)
    @SerializedName("returnDate")
    val returnDate: LocalDate? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("flexDays")
    val flexDays: Int? = null,
    @SerializedName("adultCount")
    val adultCount: Int? = null,
    @SerializedName("childrenCount")
    val childrenCount: Int? = null
) : SearchForm
