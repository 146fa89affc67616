/*
 * Holds optional origin and destination airport codes with optional departure and return dates.
 */
package com.pelratra.android.explore.details

import java.time.LocalDate

data class CityCheapestDatesInfo(val originAirportCode: String?, val destinationAirportCode: String?, val departureDate: LocalDate?, val returnDate: LocalDate?)
