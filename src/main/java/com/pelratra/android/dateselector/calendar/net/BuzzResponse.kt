package com.pelratra.android.dateselector.calendar.net

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.DateParser
import java.time.LocalDate

/**
 * The buzz calendar: the days whose prices are low compared to the rest of the period, by their
 * canonical date strings.
 */
data class BuzzResponse(
    @SerializedName("lowPriceDates") val lowPriceDates: List<String>? = null
) {

    /**
     * Whether the day is one of the low price days.
     */
    fun isLow(date: LocalDate): Boolean {
        return lowPriceDates?.contains(DateParser.toString(date)) == true
    }
}
