/*
 * Holds the cabin filter state for the horizontal filter bar. It reads and resets the cabins
 * options of flightFilterData and compares them against the initialFilterData snapshot when the
 * user cancels.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.cabin

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.swoodoo.R

class CabinFilterViewModel(application: Application) : BaseFlightFilterViewModel(application) {

    override val paddingBottom = application.resources.getDimensionPixelSize(R.dimen.gap_xx_large)
    override val filterText = MutableLiveData(application.getString(R.string.FILTERS_CABIN_TITLE))
    override val selectAllButtonVisible = MutableLiveData(true)
    override val selectAllDividerVisible = MutableLiveData(true)

    /**
     * Cancel restores cabins to the initial snapshot, then refreshes, closes the dialog and
     * reports the change, in that order.
     */
    override val onFilterCancelled: View.OnClickListener = View.OnClickListener {
        resetFiltersToInitialState(initialFilterData?.cabins, flightFilterData?.cabins)
        onFiltersUpdated()
        closeDialogCommand.call()
        onFilterChanged.call()
    }

    /**
     * With no cabin data the filter counts as inactive.
     */
    override fun isFilterActive(): Boolean = flightFilterData?.cabins?.any { it?.isActive == true } ?: false

    override fun resetFilters() {
        OptionFilter.resetAll(flightFilterData?.cabins)
        onFiltersUpdated()
        onFilterChanged.call()
    }

    override fun updateFilterItems() {
        // True only when every cabin is selected, also true for an empty list, and null when there
        // is no cabin data.
        selectAllChecked.value = flightFilterData?.cabins?.all { it.isSelected }
        onSearchChanged.call()
    }

    override fun updateFilterVisibility() {
        isVisible.value = OptionFilter.isAnyEnabled(flightFilterData?.cabins)
    }
}
