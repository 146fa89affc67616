package com.pelratra.android.cars.filter

import com.pelratra.android.appbase.tracking.SearchFilterTracking
import com.pelratra.android.search.filters.model.OptionFilter

abstract class OptionFilterSupport {

    /**
     * Helper method to split a single list of [OptionFilter] objects into selected and changed filters.
     *
     * For each entry in [newFilters] that is not contained in [previousFilters], or whose selection state differs
     * from the previous one, it will be added to the [changed] list.
     * For each selected filter, it will be added to [selected].
     */
    protected fun splitOptionFilterList(
        selected: MutableList<OptionFilter>,
        changed: MutableList<OptionFilter>,
        previousFilters: Map<String, OptionFilter?>,
        newFilters: Map<String, OptionFilter>) {

        // Both output lists are appended to and never cleared. Their order follows the iteration
        // order of newFilters.
        for ((key, filter) in newFilters) {
            val previousFilter = previousFilters[key]

            // A key missing from previousFilters, or mapped to null, counts as changed even when
            // it is unselected. Keys that exist only in previousFilters are never visited.
            if (previousFilter == null || previousFilter.isSelected != filter.isSelected) {
                changed.add(filter)
            }
            if (filter.isSelected) {
                selected.add(filter)
            }
        }
    }

    /**
     * Unselecting a filter is tracked as UNSELECT, so both directions of a toggle are reported.
     */
    protected fun OptionFilter.toFilterAction(): SearchFilterTracking.FilterAction {
        return if (isSelected) SearchFilterTracking.FilterAction.SELECT else SearchFilterTracking.FilterAction.UNSELECT
    }

    companion object {
        internal const val FILTER_VALUE_ALL = "all"
        internal const val FILTER_VALUE_NONE = "none"
    }
}
