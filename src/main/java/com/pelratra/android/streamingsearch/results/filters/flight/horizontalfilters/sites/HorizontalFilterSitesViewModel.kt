/*
 * Backs the sites filter chip over the option list in flightFilterData.sites. Unlike the quality
 * model, it shows a select-all button and divider. selectAllChecked is refreshed whenever items
 * update. The chip is active when any site is active and visible when any site is enabled.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sites

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.swoodoo.R

class HorizontalFilterSitesViewModel(
        app: Application
) : BaseFlightFilterViewModel(app) {

    override val selectAllButtonVisible = MutableLiveData<Boolean>(true)

    override val filterText = MutableLiveData<String>(app.getString(R.string.FLIGHT_HORIZONTAL_FILTERS_SITES))

    override val selectAllDividerVisible = MutableLiveData<Boolean>(true)

    override val paddingBottom = getDimensionPixelSize(R.dimen.horizontal_filters_bottom_sheet_height)

    /**
     * Cancelling is handed entirely to resetFiltersToInitialState with the initial and current
     * site lists. No close or change command is fired here.
     */
    override val onFilterCancelled = View.OnClickListener {
        resetFiltersToInitialState(initialFilterData?.sites, flightFilterData?.sites)
    }

    /**
     * A null entry or a missing list counts as inactive. For example, an empty or null sites list
     * gives false.
     */
    override fun isFilterActive(): Boolean = flightFilterData?.sites?.any { it?.isActive == true } == true

    override fun updateFilterItems() {
        // This is null when flightFilterData or sites is null. An empty list gives true, because
        // all on an empty list is true.
        selectAllChecked.value = flightFilterData?.sites?.all { it.isSelected }
        onSearchChanged.call()
    }

    override fun updateFilterVisibility() {
        isVisible.value = OptionFilter.isAnyEnabled(flightFilterData?.sites)
    }

    override fun resetFilters() {
        OptionFilter.resetAll(flightFilterData?.sites)
        onFiltersUpdated()
        onFilterChanged.call()
    }
}
