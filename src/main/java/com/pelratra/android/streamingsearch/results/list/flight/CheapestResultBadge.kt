/*
 * Decides once, at construction, whether a result shows the cheapest-result badge, and gives the
 * badge's fixed colours and text.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.streamingsearch.service.flight.SortableFlightResults
import com.pelratra.android.swoodoo.R

class CheapestResultBadge(searchState: SortableFlightResults?, val resultId: String?) : ResultBadge {

    // compared by value
    private val isCheapestResult: Boolean = searchState?.getFilteredCheapestResultId() == resultId

    override val isVisible: Boolean = isCheapestResult

    override val badgeBackgroundColor: Int = R.color.positive_100

    override val badgeTextColor: Int = R.color.positive_600

    override val badgeText: Int = R.string.FLIGHT_RESULTS_CHEAP_BADGE
}
