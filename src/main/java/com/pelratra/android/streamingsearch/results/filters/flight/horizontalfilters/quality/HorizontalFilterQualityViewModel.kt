/*
 * Drives the quality filter chip over five category filters in flightFilterData: badItin,
 * codeShare, hackFares, redEye and wifi. The chip counts as active when any of the five is active,
 * and as visible when any is enabled. Cancelling restores each changed filter from
 * initialFilterData, and resetting clears them all through resetQuality. Both paths then call
 * onFiltersUpdated and fire onFilterChanged.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.quality

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.swoodoo.R

class HorizontalFilterQualityViewModel(
        app: Application
) : BaseFlightFilterViewModel(app) {

    override val filterText = MutableLiveData<String>(app.getString(R.string.filters_quality_title))

    /**
     * The order matters. All five filters are merged back before onFiltersUpdated recomputes
     * state, and only then is the dialog closed and the change announced. Filters that have not
     * changed are left untouched.
     */
    override val onFilterCancelled = View.OnClickListener {
        resetFilterIfChanged(initialFilterData?.badItin, flightFilterData?.badItin)
        resetFilterIfChanged(initialFilterData?.codeShare, flightFilterData?.codeShare)
        resetFilterIfChanged(initialFilterData?.hackFares, flightFilterData?.hackFares)
        resetFilterIfChanged(initialFilterData?.redEye, flightFilterData?.redEye)
        resetFilterIfChanged(initialFilterData?.wifi, flightFilterData?.wifi)
        onFiltersUpdated()
        closeDialogCommand.call()
        onFilterChanged.call()
    }

    /**
     * The checks short-circuit, so the first active filter decides the result. Null data makes
     * every check false.
     */
    override fun isFilterActive(): Boolean =
        CategoryFilter.isActive(flightFilterData?.badItin) ||
                CategoryFilter.isActive(flightFilterData?.codeShare) ||
                CategoryFilter.isActive(flightFilterData?.hackFares) ||
                CategoryFilter.isActive(flightFilterData?.redEye) ||
                CategoryFilter.isActive(flightFilterData?.wifi)

    override fun updateFilterItems() {
        // No items are rebuilt here; the method only signals that the search changed.
        onSearchChanged.call()
    }

    override fun updateFilterVisibility() {
        isVisible.value =
            CategoryFilter.isEnabled(flightFilterData?.badItin) ||
                    CategoryFilter.isEnabled(flightFilterData?.codeShare) ||
                    CategoryFilter.isEnabled(flightFilterData?.hackFares) ||
                    CategoryFilter.isEnabled(flightFilterData?.redEye) ||
                    CategoryFilter.isEnabled(flightFilterData?.wifi)
    }

    override fun resetFilters() {
        flightFilterData?.resetQuality()
        onFiltersUpdated()
        onFilterChanged.call()
    }

    /**
     * A merge happens only when isChanged reports a difference. The current filter is passed first
     * and the initial one second.
     */
    private fun resetFilterIfChanged(initialFilter: CategoryFilter?, currentFilter: CategoryFilter?) {
        if (CategoryFilter.isChanged(initialFilter, currentFilter)) {
            CategoryFilter.merge(currentFilter, initialFilter)
        }
    }
}
