/*
 * Names which kind of search form a link's parameters describe (flights, hotels, cars or
 * packages), matched by the annotated JSON strings.
 */
package com.pelratra.android.core.iris

import com.google.gson.annotations.SerializedName

enum class IrisLinkActionParametersType {
    @SerializedName("searchFormFlights")
    SEARCH_FORM_FLIGHTS,

    @SerializedName("searchFormHotels")
    SEARCH_FORM_HOTELS,

    @SerializedName("searchFormCars")
    SEARCH_FORM_CARS,

    @SerializedName("searchFormPackages")
    SEARCH_FORM_PACKAGES
}
