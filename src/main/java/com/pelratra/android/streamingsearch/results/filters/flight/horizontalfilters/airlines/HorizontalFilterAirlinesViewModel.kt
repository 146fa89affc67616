/*
 * Keeps the airline filter state for the horizontal bottom sheet by reading and writing the
 * airline options in flightFilterData. Cancelling copies the options back from initialFilterData.
 * Resetting clears every option, posts a select-all command that the bottom sheet forwards to its
 * list, then raises the update events. The select-all checkbox and the sheet's visibility are
 * derived from the same airline list.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airlines

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.swoodoo.R

class HorizontalFilterAirlinesViewModel(app: Application) : BaseFlightFilterViewModel(app) {

    override val filterText: MutableLiveData<String> = MutableLiveData(getString(R.string.filters_airlines_title))
    override val selectAllButtonVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    override val selectAllDividerVisible: MutableLiveData<Boolean> = MutableLiveData(true)

    override val paddingBottom: Int = getDimensionPixelSize(R.dimen.horizontal_filters_bottom_sheet_height)

    override val onFilterCancelled = View.OnClickListener {
        resetFiltersToInitialState(initialFilterData?.airlines, flightFilterData?.airlines)
    }

    /**
     * If the list is missing, the result is false. Null entries count as inactive.
     */
    override fun isFilterActive() = flightFilterData?.airlines?.any { it?.isActive == true } ?: false

    override fun resetFilters() {
        OptionFilter.resetAll(flightFilterData?.airlines)
        // postValue delivers the value later, on the main thread, so the list changes after this
        // method returns.
        selectAllCommand.postValue(true)
        onFiltersUpdated()
        onFilterChanged.call()
    }

    override fun updateFilterItems() {
        // A null list sets the checkbox to null. An empty list gives true, because all() holds for
        // no elements.
        selectAllChecked.value = flightFilterData?.airlines?.let { airlines -> airlines.all { it.isSelected } }
        onSearchChanged.call()
    }

    override fun updateFilterVisibility() {
        isVisible.value = OptionFilter.isAnyEnabled(flightFilterData?.airlines)
    }
}
