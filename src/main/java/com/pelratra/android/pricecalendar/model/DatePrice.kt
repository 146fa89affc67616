/*
 * Pairs one calendar day with its price and a direct-flights-only flag.
 */
package com.pelratra.android.pricecalendar.model

import java.time.LocalDate

data class DatePrice(
        val localDate: LocalDate,
        val price: Double,
        val isDirectFlightOnly: Boolean
)
