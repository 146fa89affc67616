/*
 * Drives the times filter sheet across both the arrival and the departure range lists. It sets the
 * title and padding, decides visibility and active state, and handles cancel and reset.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.times

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.swoodoo.R

class HorizontalFilterTimesViewModel(app: Application) : BaseFlightFilterViewModel(app) {
    override val filterText = MutableLiveData(app.getString(R.string.filters_times_title))
    override val paddingBottom = app.resources.getDimensionPixelSize(R.dimen.gap_large)
    /**
     * Cancelling restores each arrival and departure range to its initial state.
     */
    override val onFilterCancelled = View.OnClickListener {
        resetFilterRangesToInitialState(initialFilterData?.arrivals, flightFilterData?.arrivals)
        resetFilterRangesToInitialState(initialFilterData?.departures, flightFilterData?.departures)
    }

    /**
     * True if any arrival or departure range is active; null lists or null filter data give false.
     */
    override fun isFilterActive(): Boolean = flightFilterData?.run { arrivals?.any { it?.isActive == true } == true || departures?.any { it?.isActive == true } == true } ?: false

    override fun updateFilterVisibility() {
        isVisible.value = RangeFilter.isAnyEnabled(flightFilterData?.arrivals) || RangeFilter.isAnyEnabled(flightFilterData?.departures)
    }

    override fun updateFilterItems() {
        // Refreshing the items is left to whatever observes onSearchChanged.
        onSearchChanged.call()
    }

    override fun resetFilters() {
        RangeFilter.resetAll(flightFilterData?.arrivals)
        RangeFilter.resetAll(flightFilterData?.departures)
        // Ranges are reset before the update and change notifications, so listeners see the
        // cleared values.
        onFiltersUpdated()
        onFilterChanged.call()
    }
}
