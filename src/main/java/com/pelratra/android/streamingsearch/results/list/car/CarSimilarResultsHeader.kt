/*
 * Fixes the car similar-results header at construction. When the similar results are empty, the
 * title is null and visibility is GONE. Otherwise the title is the top-cars string filled with the
 * brand name, and visibility is VISIBLE.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.content.Context
import android.view.View
import com.pelratra.android.streamingsearch.results.list.common.SimilarResultsTitleModel
import com.pelratra.android.swoodoo.R

class CarSimilarResultsHeader(isSimilarResultsEmpty: Boolean, context: Context) : SimilarResultsTitleModel {

    override val similarResultsTitle: String?
    override val similarResultsVisibility: Int

    init {
        if (isSimilarResultsEmpty) {
            similarResultsTitle = null
        } else {
            context.getString(R.string.CARS_NO_OR_LOW_RESULTS_RECOMMENDED)
            similarResultsTitle = context.getString(R.string.CARS_NO_OR_LOW_RESULTS_TOP_CARS, context.getString(R.string.BRAND_NAME))
        }
        similarResultsVisibility = if (isSimilarResultsEmpty) View.GONE else View.VISIBLE
    }
}
