package com.pelratra.android.streamingsearch.results.filters

import com.pelratra.android.core.functions.PendingAction

/**
 * What one row of the filters overview shows: an optional title replacing the row's own, the
 * selected-count text, whether the filter is active (which offers the reset) and whether the row is
 * shown at all. The empty state hides the row.
 */
data class FilterNavigationState(
    val title: String? = null,
    val selectedCountText: String? = null,
    val isActive: Boolean = false,
    val isVisible: Boolean = false,
    val onResetAction: PendingAction? = null
)
