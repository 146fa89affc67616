package com.pelratra.android.pricecalendar.data

import java.time.LocalDate

/**
 * Contains the parameters of a price calendar request.
 */
data class PriceCalendarRequest(
    /**
     * The origin airport iata code.
     */
    val origin: String,

    /**
     * The destination airport iata code.
     */
    val destination: String,

    /**
     * Whether only nonstop flights should be considered.
     */
    val nonstop: Boolean = false,

    /**
     * Whether it's a one way trip.
     */
    val oneWay: Boolean = true,

    /**
     * The first predictable date.
     */
    val beginDate: LocalDate,

    /**
     * The last predictable date.
     */
    val endDate: LocalDate,

    /**
     * The preferred currency.
     */
    val currency: String? = null,

    /**
     * The seed departure date.
     */
    val departureDate: LocalDate,

    /**
     * The seed return date.
     */
    val returnDate: LocalDate? = null,

    /**
     * Whether it's a returning flight.
     */
    val returning: Boolean = false
)
