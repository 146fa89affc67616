/*
 * Carries the selected date, its daily prices, and the highest and lowest of those prices.
 */
package com.pelratra.android.pricecalendar.model

import java.time.LocalDate

data class PriceCalendarPredictions(
        val selectedDate: LocalDate,
        val datePrices: List<DatePrice>,
        val highestPrice: Double,
        val lowestPrice: Double
)
