/*
 * Drives the equipment entry of the horizontal flight filters from the equipment option list in
 * flightFilterData. Cancelling restores that list from initialFilterData. Resetting clears it,
 * then notifies through onFiltersUpdated and onFilterChanged. Visibility, active state and the
 * select-all checkbox are all derived from the same list.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.equipment

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.swoodoo.R

class EquipmentViewModel(app: Application) : BaseFlightFilterViewModel(app) {

    override val filterText: MutableLiveData<String> = MutableLiveData(app.getString(R.string.FILTERS_EQUIPMENT_TITLE))

    override val paddingBottom: Int = getDimensionPixelSize(R.dimen.gap_xx_large)

    override val onFilterCancelled: View.OnClickListener = View.OnClickListener {
        resetFiltersToInitialState(initialFilterData?.equipment, flightFilterData?.equipment)
    }

    override val selectAllButtonVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    override val selectAllDividerVisible: MutableLiveData<Boolean> = MutableLiveData(true)

    override fun updateFilterItems() {
        // A null equipment list sets selectAllChecked to null. An empty list sets it to true,
        // because all() holds when there are no elements.
        selectAllChecked.value = flightFilterData?.equipment?.all { it.isSelected }
        onSearchChanged.call()
    }

    /**
     * Null entries count as inactive, and a null list yields false.
     */
    override fun isFilterActive(): Boolean = flightFilterData?.equipment?.any { it?.isActive ?: false } ?: false

    override fun resetFilters() {
        OptionFilter.resetAll(flightFilterData?.equipment)
        onFiltersUpdated()
        onFilterChanged.call()
    }

    override fun updateFilterVisibility() {
        isVisible.value = OptionFilter.isAnyEnabled(flightFilterData?.equipment)
    }
}
