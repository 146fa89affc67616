/*
 * Bundles the applied filter entries with the select and reset callbacks, and derives whether any
 * entry is selected and whether the list is empty.
 */
package com.pelratra.android.streamingsearch.results.filters

import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry

class YourFiltersModel constructor(
    val filters: List<StreamingPollYourFiltersEntry>,
    val filterSelectionAction: (String) -> Unit,
    val resetAction: () -> Unit
) {
    val isActive: Boolean
        get() = when {
            filters.isNotEmpty() -> filters.any { it.isSelected }
            else -> false
        }
    val isEmpty: Boolean
        get() = filters.isEmpty()
}
