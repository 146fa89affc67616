package com.pelratra.android.flights.config

import com.pelratra.android.filter.item.CompositeFilterBase
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.flights.generic.ResultSortOrder

/**
 * What the results screen asks of a running flight search: sort and filter the whole results, or
 * offer the options for one leg given the legs already picked.
 */
sealed class SearchEvent {

    class SortAndFilter(
        val sortType: ResultSortOrder,
        val filters: Map<FilterType, CompositeFilterBase>
    ) : SearchEvent()

    /**
     * selectedLegs maps a leg index to the id of the leg picked there.
     */
    class SelectByLeg(
        val legsIndex: Int,
        val selectedLegs: Map<Int, String>,
        val sortType: ResultSortOrder,
        val filters: Map<FilterType, CompositeFilterBase>
    ) : SearchEvent()
}
