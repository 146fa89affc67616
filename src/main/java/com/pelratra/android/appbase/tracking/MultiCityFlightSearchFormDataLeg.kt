/*
 * Holds one leg of a multi-city flight search: both endpoints, the departure date and an optional
 * cabin, as a serializable value.
 */
package com.pelratra.android.appbase.tracking

import java.io.Serializable

data class MultiCityFlightSearchFormDataLeg(
    val origin: SearchFormDataLocation,
    val destination: SearchFormDataLocation,
    val departureDate: FlightSearchFormDataDate,
    val cabin: CabinClass?)
: Serializable
