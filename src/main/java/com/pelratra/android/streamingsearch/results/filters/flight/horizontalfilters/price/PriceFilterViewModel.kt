/*
 * Drives the price horizontal filter chip from the prices RangeFilter in the shared flight filter
 * data. Visibility comes from RangeFilter.isEnabled, and active state from isActive, with null
 * prices counting as inactive. Reset clears the range. Cancel hands the initial and current ranges
 * to resetFilterRangeToInitialState, then refreshes, closes the dialog and signals the change.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.price

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.swoodoo.R

class PriceFilterViewModel (app: Application) : BaseFlightFilterViewModel(app) {
    override fun resetFilters() {
        flightFilterData?.prices?.reset()
        onFiltersUpdated()
        onFilterChanged.call()
    }

    override fun updateFilterItems() {
        onSearchChanged.call()
    }

    override val filterText = MutableLiveData(app.getString(R.string.filters_price_title))

    override fun updateFilterVisibility() {
        // The nullable prices go straight to RangeFilter.isEnabled.
        isVisible.value = RangeFilter.isEnabled(flightFilterData?.prices)
    }

    override fun isFilterActive(): Boolean =
        flightFilterData?.prices?.isActive ?: false

    override val onFilterCancelled: View.OnClickListener = View.OnClickListener {
        // Either range may be null here; both are passed on without checks.
        val initialFilter = initialFilterData?.prices
        val currentFilter = flightFilterData?.prices
        resetFilterRangeToInitialState(initialFilter, currentFilter)
        onFiltersUpdated()
        // The restore and refresh run before the dialog closes.
        closeDialogCommand.call()
        onFilterChanged.call()
    }
}
