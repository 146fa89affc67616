/*
 * Hides the similar-results heading when the similar list is empty, and otherwise shows it with
 * the recommended-results string.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.content.Context
import android.view.View
import com.pelratra.android.streamingsearch.results.list.common.SimilarResultsTitleModel
import com.pelratra.android.swoodoo.R

class SimilarResultsInfo(isSimilarResultsEmpty: Boolean, context: Context) : SimilarResultsTitleModel {

    override val similarResultsVisibility: Int = if (isSimilarResultsEmpty) View.GONE else View.VISIBLE
    /**
     * A null title goes with GONE, so the string is loaded only when the heading will be shown.
     */
    override val similarResultsTitle: String? = if (isSimilarResultsEmpty) null else context.getString(R.string.FLIGHTS_NO_OR_LOW_RESULTS_RECOMMENDED)
}
