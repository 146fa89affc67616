/*
 * Holds the bindable state for one row of the applied-filters list: its label, its selected flag,
 * whether a divider follows it, and a click listener that reports the row's label.
 */
package com.pelratra.android.streamingsearch.results.filters

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry

class FilterEntryViewModel(
    private val entry: StreamingPollYourFiltersEntry,
    private val filterSelectionAction: (String) -> Unit,
    index: Int,
    filtersSize: Int
) {

    val label = MutableLiveData<String>(entry.label)
    val selected = MutableLiveData<Boolean>(entry.isSelected)

    /**
     * Hidden only on the last row; with 3 filters, index 2 gives 3 == 3.
     */
    val dividerVisible: Boolean = index + 1 != filtersSize

    val entryClickListener = View.OnClickListener {
        filterSelectionAction(entry.label)
    }

}
