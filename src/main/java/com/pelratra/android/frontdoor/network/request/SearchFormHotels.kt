/*
 * Holds the hotel part of a search form as a Gson request body: a search location and its
 * localized name, check-in and check-out dates, and room and guest counts. Every field is nullable
 * and defaults to null, so a partly filled form can be built.
 */
package com.pelratra.android.frontdoor.network.request

import app.network.adapter.LocalDateAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisSearchLocation
import java.time.LocalDate

/**
 * Nothing here checks that check-out comes after check-in or that childAges has childrenCount
 * entries. Both dates are read and written through LocalDateAdapter.
 */
data class SearchFormHotels(
    @SerializedName("searchLocation")
    val searchLocation: IrisSearchLocation? = null,
    @SerializedName("localizedSearchLocationName")
    val localizedSearchLocationName: String? = null,
    @JsonAdapter(LocalDateAdapter::class)
    @SerializedName("checkInDate")
    val checkInDate: LocalDate? = null,
    @JsonAdapter(LocalDateAdapter::class)
    @SerializedName("checkOutDate")
    val checkOutDate: LocalDate? = null,
    @SerializedName("roomCount")
    val roomCount: Int? = null,
    @SerializedName("adultCount")
    val adultCount: Int? = null,
    @SerializedName("childrenCount")
    val childrenCount: Int? = null,
    @SerializedName("childAges")
    val childAges: List<String>? = null
) : SearchForm
