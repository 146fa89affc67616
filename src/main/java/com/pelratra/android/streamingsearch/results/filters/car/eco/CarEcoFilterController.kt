/*
 * Connects the eco-friendly car filter options held by the host activity to the exposed layout,
 * and only does so while at least one option is enabled. updateUi rebuilds the rows and the reset
 * button. A row toggle calls back into onFilterStateChanged, which marks the change as made by the
 * user, refreshes the reset button, invalidates the options menu and then notifies the host.
 * Resetting is passed to the navigation fragment.
 */
package com.pelratra.android.streamingsearch.results.filters.car.eco

import androidx.fragment.app.FragmentActivity
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.streamingsearch.results.filters.BaseOptionFilterDelegate
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost

class CarEcoFilterController(
        activity: FragmentActivity,
        private val navigationFragment: CarFiltersNavigationFragment,
        private val carEcoFriendlyExposedFilterLayout: CarEcoFriendlyExposedFilterLayout
) : BaseOptionFilterDelegate(activity) {

    /**
     * The cast runs on every access and throws if the activity does not implement CarFiltersHost.
     */
    private val filterHost: CarFiltersHost
        get() = activity as CarFiltersHost

    private fun getFormattedPrice(price: Int) = filterHost.getFormattedPrice(price)

    /**
     * Throws when filterData or ecoFriendly is null, so callers check isFilterVisible first.
     */
    override fun getFilterOptions(): List<OptionFilter> = filterHost.filterData!!.ecoFriendly!!

    override fun isFilterVisible() =
            OptionFilter.isAnyEnabled(filterHost.filterData?.ecoFriendly)

    override fun onFilterStateChanged() {
        // Set before the host is notified, so the host sees the user as the source of this change.
        filterHost.filterData?.lastChangeSource = ResultSource.USER

        if (isFilterVisible()) {
            CarEcoFilterState(filterHost).apply {
                // Only the reset button is refreshed here, because the tapped row has already
                // toggled itself.
                carEcoFriendlyExposedFilterLayout.updateResetButton(isActive) { navigationFragment.resetEcoFriendlyFilterState() }
            }
        }
        activity.invalidateOptionsMenu()
        filterHost.onFilterStateChanged()
    }

    fun updateUi() {
        if (isFilterVisible()) {
            CarEcoFilterState(filterHost).apply {
                carEcoFriendlyExposedFilterLayout.updateUi(getFilterOptions(), isActive, { price -> getFormattedPrice(price) }, { onFilterStateChanged() }) { navigationFragment.resetEcoFriendlyFilterState() }
            }
        }
    }
}
