/*
 * Keeps only results whose isSplit is true, in input order. A null list is treated as empty, and
 * the result is always a new ArrayList.
 */
package com.pelratra.android.streamingsearch.model.flight

import com.pelratra.android.search.filters.model.ResultFilter

class HackerFaresFilter : ResultFilter<FlightSearchResult> {
    override fun <T : FlightSearchResult> filter(allResults: List<T>?): List<T> {
        val filteredResults = allResults.orEmpty().filter { it.isSplit }
        return ArrayList(filteredResults)
    }

    override val name: String get() = "Hacker Fares only"
}
