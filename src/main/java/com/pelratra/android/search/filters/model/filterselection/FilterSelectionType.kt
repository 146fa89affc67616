package com.pelratra.android.search.filters.model.filterselection

/**
 * What a registered filter selection did: an option selected or unselected, a single option
 * selected with all others cleared, or one bound of a range moved.
 */
enum class FilterSelectionType {
    FILTER_SELECTED,
    FILTER_UNSELECTED,
    SELECT_ONLY,
    MINIMUM_CHANGED_IN_RANGE,
    MAXIMUM_CHANGED_IN_RANGE
}
