/*
 * Captures a flight search form: its endpoints, both dates, passenger counts per PassengerType,
 * and the cabin. Every field is nullable, and the class is Serializable.
 */
package com.pelratra.android.appbase.tracking

import java.io.Serializable

data class FlightSearchFormData(
    val origin: SearchFormDataLocation?,
    val destination: SearchFormDataLocation?,
    val departureDate: FlightSearchFormDataDate?,
    val returnDate: FlightSearchFormDataDate?,
    val ptc: Map<PassengerType, Int>?,
    val cabin: CabinClass?
) : Serializable
