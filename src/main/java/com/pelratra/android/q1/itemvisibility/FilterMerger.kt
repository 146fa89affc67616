package com.pelratra.android.q1.itemvisibility

import com.pelratra.android.search.common.iris.models.Filter
import com.pelratra.android.flights.generic.FilterType

/**
 * Combines filter state from source into target, singly or per filter type.
 */
interface FilterMerger {
    fun mergeFilters(source: Filter, target: Filter): Filter

    fun mergeFilters(sources: Map<FilterType, Filter>, targets: Map<FilterType, Filter>): Map<FilterType, Filter>
}
