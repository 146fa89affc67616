package com.pelratra.android.search.filters.model.filterselection

/**
 * Who made a filter selection: the user directly, or the user by re-applying a "your filters"
 * entry from the filter history.
 */
enum class FilterSelectionSource {
    USER,
    FILTER_HISTORY
}
