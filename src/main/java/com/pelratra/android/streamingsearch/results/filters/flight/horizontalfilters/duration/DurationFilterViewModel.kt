/*
 * Holds the duration filter state across two range groups of flightFilterData, legLength and
 * layover. Each operation here treats both groups together. The filter is active or visible if
 * either group is, and a reset clears both groups before notifying listeners.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.duration

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.swoodoo.R

class DurationFilterViewModel(application: Application) : BaseFlightFilterViewModel(application) {

    override val paddingBottom = getDimensionPixelSize(R.dimen.gap_xx_large)
    override val filterText = MutableLiveData(application.getString(R.string.filters_duration_title))

    /**
     * Cancel restores both range groups to their values in initialFilterData.
     */
    override val onFilterCancelled: View.OnClickListener = View.OnClickListener {
        resetFilterRangesToInitialState(initialFilterData?.legLength, flightFilterData?.legLength)
        resetFilterRangesToInitialState(initialFilterData?.layover, flightFilterData?.layover)
    }

    override fun isFilterActive(): Boolean {
            // A missing group counts as inactive, so with no data the filter is inactive.
            val legLengthDataIsActive = flightFilterData?.legLength?.any { it?.isActive == true } ?: false
            val layoverDataIsActive = flightFilterData?.layover?.any { it?.isActive == true } ?: false
            return legLengthDataIsActive || layoverDataIsActive
        }

    override fun resetFilters() {
        RangeFilter.resetAll(flightFilterData?.legLength)
        RangeFilter.resetAll(flightFilterData?.layover)
        // Both groups are reset before onFiltersUpdated and onFilterChanged fire, so listeners see
        // the cleared state.
        onFiltersUpdated()
        onFilterChanged.call()
    }

    override fun updateFilterItems() {
        onSearchChanged.call()
    }

    override fun updateFilterVisibility() {
        val legLengthIsEnabled = RangeFilter.isAnyEnabled(flightFilterData?.legLength)
        val layoverIsEnabled = RangeFilter.isAnyEnabled(flightFilterData?.layover)
        isVisible.value = legLengthIsEnabled || layoverIsEnabled
    }
}
