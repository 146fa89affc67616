package com.pelratra.android.streamingsearch.results.filters

import com.pelratra.android.core.functions.PendingAction

/**
 * What one checkbox row of a category filter shows: its title, formatted price and state, and what
 * a tap on it does. The empty model stands for a filter the search did not return.
 */
data class CategoryFilterModel(
    val isEnabled: Boolean = false,
    val title: String = "",
    val price: String? = null,
    val isChecked: Boolean = false,
    val onCheckedAction: PendingAction? = null
)
