/*
 * Gson model for one predicted date range and its lowest price, kept as raw strings, with
 * LocalDate views created lazily.
 */
package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.DateParser
import java.time.LocalDate

class FlexWeekPrediction(
    @field:SerializedName("startDate")
    val startDate: String? = null,
    @field:SerializedName("endDate")
    val endDate: String? = null,
    @field:SerializedName("minPrice")
    val minPrice: Int? = null
) {

    /**
     * The string is parsed once, on first access, and the result is cached. What a null or
     * malformed startDate produces depends on DateParser.fromString.
     */
    val startLocalDate: LocalDate by lazy {
        DateParser.fromString(this.startDate)
    }

    val endLocalDate: LocalDate by lazy {
        DateParser.fromString(this.endDate)
    }
}
