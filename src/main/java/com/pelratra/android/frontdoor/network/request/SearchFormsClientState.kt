/*
 * Groups the search form for cars, flights, hotels and packages into one Gson object, where any
 * slot not set is null.
 */
package com.pelratra.android.frontdoor.network.request

import com.google.gson.annotations.SerializedName

data class SearchFormsClientState(
    @SerializedName("cars")
    val cars: SearchFormCars? = null,
    @SerializedName("flights")
    val flights: SearchFormFlights? = null,
    @SerializedName("hotels")
    val hotels: SearchFormHotels? = null,
    @SerializedName("packages")
    val packages: SearchFormPackages? = null
)
