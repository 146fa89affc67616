package com.pelratra.android.streamingsearch.results.filters

import com.pelratra.android.search.filters.model.PriceRangeFilter

/**
 * A copy of the filter, selection state included, with the given average price and per-bucket
 * counts; used where dynamic filters recount the price buckets.
 */
fun PriceRangeFilter.withAverageAndCount(averagePrice: Int, count: IntArray): PriceRangeFilter {
    val source = this
    return PriceRangeFilter(
        !source.isEnabled, source.values, source.serverSelectedMinimum, source.serverSelectedMaximum,
        averagePrice, count
    ).apply {
        internalUserSelectionStateFiddle(
            source.userSelectedMinimum, source.userSelectedMaximum,
            source.storedSelectedMinimum, source.storedSelectedMaximum, source.selectionType
        )
    }
}
