/*
 * Keeps only results whose price prediction verdict is something other than neutral.
 */
package com.pelratra.android.search.hotels.filters.model

import com.pelratra.android.search.iris.v1.hotels.model.response.PredictionVerdict
import com.pelratra.android.search.hotels.model.StayResult

class PredictedPriceFilter : HotelResultFilter {

    override val name: String = "Hotel price predicted only"

    override fun <T : StayResult> filter(allResults: List<T>?): List<T> {
        // Elvis binds tighter than !=, so a missing prediction or verdict counts as neutral and is
        // dropped.
        return (allResults ?: emptyList()).filter { it.predictionData?.verdict ?: PredictionVerdict.NEUTRAL.name != PredictionVerdict.NEUTRAL.name }
    }
}
