/*
 * Gson container for a list of date-range predictions and a list of monthly averages, with both
 * lists defaulting to empty.
 */
package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

import com.google.gson.annotations.SerializedName

class PricePredictionInsights(
    @SerializedName("flexWeekPredictions")
    val pricePredictions: List<FlexWeekPrediction> = emptyList(),
    @SerializedName("monthAverage")
    val monthAverage: List<MonthAverage> = emptyList()
)
