/*
 * Holds a flight search as a list of legs plus passenger, cabin, bag and stop filters, all
 * nullable and defaulting to null. Gson uses the annotated names, except legs, whose key follows
 * the Gson field naming policy.
 */
package com.pelratra.android.frontdoor.network.request

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.CabinClass
import com.pelratra.android.core.iris.IrisLocation
import com.pelratra.android.core.iris.PassengerType
import app.network.adapter.LocalDateAdapter
import java.time.LocalDate

data class SearchFormFlights(
    val legs: List<Leg>? = null,
    @SerializedName("passengers") val passengers: List<PassengerType>? = null,
    @SerializedName("cabinClass") val cabinClass: CabinClass? = null,
    @SerializedName("checkedBags") val checkedBags: Int? = null,
    @SerializedName("carryOnBags") val carryOnBags: Int? = null,
    @SerializedName("stops") val stops: FlightStops? = null,
) : SearchForm {

    /**
     * Two stop filters, serialized as their annotated names; stops may also stay null.
     */
    enum class FlightStops {
        @SerializedName("nonstop")
        NONSTOP,

        @SerializedName("upToOneStop")
        UP_TO_ONE_STOP,
    }

    /**
     * One origin-to-destination leg; the Kotlin names departureDate and flexMode map to the JSON
     * keys date and flex.
     */
    data class Leg(
        @SerializedName("origin") val origin: IrisLocation? = null,
        @SerializedName("destination") val destination: IrisLocation? = null,
        @SerializedName("localizedOriginName") val localizedOriginName: String? = null,
        @SerializedName("localizedDestinationName") val localizedDestinationName: String? = null,
        @SerializedName("date")
        @JsonAdapter(LocalDateAdapter::class)
        val departureDate: LocalDate? = null,
        @SerializedName("flex") val flexMode: String? = null,
    )
}
