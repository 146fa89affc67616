/*
 * Each constant wraps one ResultFilter over car results, so callers can filter a list and get a
 * label by picking a constant.
 */
package com.pelratra.android.streamingsearch.model.car

import com.pelratra.android.search.filters.model.ResultFilter
import com.pelratra.android.search.filters.model.WhiskyBookableFilter

enum class CarResultFilter(private val filter: ResultFilter<CarSearchResult>) {
    WHISKY(WhiskyBookableFilter() as ResultFilter<CarSearchResult>),
    PRIVATE_DEALS(PrivateDealsFilter());

    fun <T : CarSearchResult> filter(allResults: List<T>): List<T> {
        return filter.filter(allResults)
    }

    fun getLabel(): String {
        // The label comes from the wrapped filter's name, not from the enum constant's name.
        return filter.name
    }
}
