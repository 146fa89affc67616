/*
 * Decides once, at construction, whether a result shows the best-result badge, and gives the
 * badge's fixed colours and text.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.streamingsearch.service.flight.SortableFlightResults
import com.pelratra.android.swoodoo.R

class BestResultBadge(searchState: SortableFlightResults?, val resultId: String?) : ResultBadge {

    // compared by value
    private val isBestResult: Boolean = searchState?.getFilteredBestResultId() == resultId

    override val isVisible: Boolean = isBestResult

    override val badgeBackgroundColor: Int = R.color.special_100

    override val badgeTextColor: Int = R.color.special_800

    override val badgeText: Int = R.string.FLIGHT_RESULTS_BEST_BADGE
}
