package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

/**
 * Price prediction for a hotel search.
 *
 * @param score is the value which provides the basis for the verdict.
 * @param verdict is the result of the calculation, telling the user what the suggested next action is.
 */
data class PricePrediction(
    @SerializedName("score") var score: Int = 0,
    @SerializedName("prediction") var verdict: PredictionVerdict? = null,
)
