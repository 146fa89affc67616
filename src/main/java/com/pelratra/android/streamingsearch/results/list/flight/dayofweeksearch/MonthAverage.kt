/*
 * Gson model pairing a month number with an average value, both defaulting to 0.
 */
package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

import com.google.gson.annotations.SerializedName

class MonthAverage(
    @SerializedName("month")
    val month: Int = 0,
    @SerializedName("average")
    val average: Int = 0
)
