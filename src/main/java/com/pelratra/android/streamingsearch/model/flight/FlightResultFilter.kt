/*
 * Wraps each ResultFilter in an enum constant, so callers pick a filter by constant, apply it
 * through filter and show its name through label.
 */
package com.pelratra.android.streamingsearch.model.flight

import com.pelratra.android.search.filters.model.ResultFilter
import com.pelratra.android.search.filters.model.WhiskyBookableFilter

enum class FlightResultFilter(private val filter: ResultFilter<FlightSearchResult>) {

    WHISKY(WhiskyBookableFilter() as ResultFilter<FlightSearchResult>),
    HACKER_FARES(HackerFaresFilter());

    fun <T : FlightSearchResult> filter(allResults: List<T>): List<T> {
        return filter.filter(allResults)
    }

    val label: String get() = filter.name
}
