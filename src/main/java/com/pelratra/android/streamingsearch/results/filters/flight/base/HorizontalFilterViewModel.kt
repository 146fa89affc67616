/*
 * Defines the contract each horizontal filter view model offers to its data-bound layout. It
 * covers the initial sort and filter data, one-shot events for sort, filter and search changes,
 * mutable display state, and click listeners for clear, cancel, apply, filter and select-all.
 * Per-index lookups give price text and enabled state.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.base

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.service.flight.SortOption

interface HorizontalFilterViewModel {
    val initialSort: SortOption?
    val initialFilterData: FlightFilterData?
    val onSortChanged: SingleLiveEvent<SortOption>
    /**
     * onSearchChanged is what HorizontalFilterBottomSheetFragment observes to refresh its child
     * screen.
     */
    val onFilterChanged: SingleLiveEvent<Unit>
    val onSearchChanged: SingleLiveEvent<Unit>
    val filterStatus: MutableLiveData<List<Boolean>>
    val prices: MutableLiveData<List<String?>>
    val filterText: MutableLiveData<String>
    val clearButtonEnabled: MutableLiveData<Boolean>
    val selectAllButtonVisible: MutableLiveData<Boolean>
    /**
     * Unlike its neighbours it is read-only, so implementers derive it and do not let the layout
     * set it.
     */
    val selectAllDividerVisible: LiveData<Boolean>
    val selectAllChecked: MutableLiveData<Boolean>
    val isSelected: MutableLiveData<Boolean>
    val isVisible: MutableLiveData<Boolean>
    val isActivated: MutableLiveData<Boolean>
    val onFilterCleared: View.OnClickListener
    val onFilterCancelled: View.OnClickListener
    val onFilterApplied: View.OnClickListener
    val onFilterClicked: View.OnClickListener
    val onSelectAllClicked: View.OnClickListener
    fun getPrice(index: Int): String?
    fun isEnabled(index: Int): Boolean

}
