/*
 * Top-level Gson response, with a success flag and two insight blocks: current and historical.
 */
package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

import com.google.gson.annotations.SerializedName

class PricePredictionResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("insights")
    val insights: PricePredictionInsights,
    @SerializedName("historicalInsights")
    val historicalInsights: PricePredictionInsights
)
