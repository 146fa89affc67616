/*
 * Drives the flexible-dates entry of the horizontal flight filters, which spans two option lists,
 * flexDepart and flexReturn. Every operation covers both lists. Cancelling restores each list from
 * initialFilterData, and resetting clears both before notifying. Visibility and active state hold
 * if either list qualifies. The select-all button and divider start hidden.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.flexdates

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.swoodoo.R

class FlexDatesViewModel(app: Application) : BaseFlightFilterViewModel(app) {

    override val filterText: MutableLiveData<String> = MutableLiveData(app.getString(R.string.FILTERS_FLEX_DATES_TITLE_SENTENCE_CASE))

    override val paddingBottom: Int = getDimensionPixelSize(R.dimen.horizontal_filters_bottom_sheet_height)

    override val onFilterCancelled: View.OnClickListener = View.OnClickListener {
        // Depart and return are restored independently, with one call per list.
        resetFiltersToInitialState(initialFilterData?.flexDepart, flightFilterData?.flexDepart)
        resetFiltersToInitialState(initialFilterData?.flexReturn, flightFilterData?.flexReturn)
    }

    override val selectAllButtonVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    override val selectAllDividerVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun updateFilterItems() {
        // Comparing with true turns a null list into false. Select-all is therefore checked only
        // when both lists exist and every option in each is selected. Two empty lists give true.
        selectAllChecked.value = flightFilterData?.flexDepart?.all { it.isSelected } == true &&
                flightFilterData?.flexReturn?.all { it.isSelected } == true
        onSearchChanged.call()
    }

    /**
     * For example, with no active depart option and one active return option, the result is true.
     * Null lists and null entries count as inactive.
     */
    override fun isFilterActive(): Boolean =
        flightFilterData?.flexDepart?.any {
            it?.isActive ?: false
        } == true || flightFilterData?.flexReturn?.any {
            it?.isActive ?: false
        } == true

    override fun resetFilters() {
        OptionFilter.resetAll(flightFilterData?.flexDepart)
        OptionFilter.resetAll(flightFilterData?.flexReturn)
        // Notification follows both resets, so listeners see both lists already cleared.
        onFiltersUpdated()
        onFilterChanged.call()
    }

    override fun updateFilterVisibility() {
        isVisible.value = OptionFilter.isAnyEnabled(flightFilterData?.flexDepart) ||
                OptionFilter.isAnyEnabled(flightFilterData?.flexReturn)
    }
}
