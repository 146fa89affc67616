package com.pelratra.android.search.iris.v1.hotels.model

import com.pelratra.android.search.hotels.model.HotelVerdict
import com.pelratra.android.search.iris.v1.hotels.model.response.PredictionVerdict
import com.pelratra.android.search.iris.v1.hotels.model.response.PricePrediction

/**
 * Wraps a response PricePrediction as a HotelVerdict, reading both values from it on every access.
 */
private data class IrisPricePrediction(private val irisPrediction: PricePrediction) : HotelVerdict {

    override val score: Int
        get() = irisPrediction.score

    // A missing verdict is reported as neutral
    override val verdict: String
        get() = (irisPrediction.verdict ?: PredictionVerdict.NEUTRAL).name

}
