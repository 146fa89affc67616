/*
 * Tracks the passengers and bags range filters in the hosting activity's car filter data, and
 * reports whether either has changed since it was first seen enabled. The activity must implement
 * CarFiltersHost, because every access to filterHost casts to it. updateInitialFilterValues
 * records each baseline once, and onSaveInstanceState and onCreate carry those baselines across
 * recreation. updateUi hands the current ranges and callbacks to the exposed layout. Each slider
 * change writes into the live filter, marks the change as user-made, refreshes the reset button
 * and options menu, then notifies the host.
 */
package com.pelratra.android.streamingsearch.results.filters.car.capacity

import android.app.Activity
import android.os.Bundle
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost

class CarCapacityFilterDelegate(private val activity: Activity, private val navigationFragment: CarFiltersNavigationFragment, private val carCapacityExposedFilterLayout: CarCapacityExposedFilterLayout) {

    /**
     * Baselines stay null until a filter is seen enabled. After that, updateInitialFilterValues
     * never replaces them; only onCreate restores them.
     */
    private var initialPassengers: RangeFilter? = null
    private var initialBags: RangeFilter? = null

    /**
     * Cast on every access, so an activity that is not a CarFiltersHost throws ClassCastException
     * here.
     */
    private val filterHost: CarFiltersHost
        get() = activity as CarFiltersHost

    /**
     * Re-read on each access so it follows whatever filterData the host currently holds.
     */
    private val passengers: RangeFilter?
        get() = filterHost.filterData?.passengers

    private val bags: RangeFilter?
        get() = filterHost.filterData?.bags

    /**
     * False whenever the capacity section is hidden. Otherwise true if an enabled filter differs
     * from its baseline, as judged by RangeFilter.isChanged.
     */
    fun didCapacityChange(): Boolean {
        val status = CarCapacityFilterStatus(filterHost)
        return (
                status.isVisible() &&
                        ((RangeFilter.isEnabled(passengers) && RangeFilter.isChanged(initialPassengers, passengers))
                                || (RangeFilter.isEnabled(bags) && RangeFilter.isChanged(initialBags, bags))
                                )
                )
    }

    /**
     * With no saved state this does nothing, and the baselines keep their current values.
     */
    fun onCreate(savedInstanceState: Bundle?) = savedInstanceState?.let { bundle ->
        initialPassengers = bundle.getParcelable(KEY_INITIAL_PASSENGERS)
        initialBags = bundle.getParcelable(KEY_INITIAL_BAGS)
    }

    fun onSaveInstanceState(outState: Bundle) : Bundle {
        outState.apply {
            putParcelable(KEY_INITIAL_PASSENGERS, initialPassengers)
            putParcelable(KEY_INITIAL_BAGS, initialBags)
        }
        return outState
    }

    /**
     * Skips a null or disabled filter so a later call can still capture it. A filter already
     * captured keeps its first baseline across repeated calls.
     */
    fun updateInitialFilterValues() {
        passengers?.let {
            if (initialPassengers == null && RangeFilter.isEnabled(it)) {
                initialPassengers = it.deepCopy()
            }
        }
        bags?.let {
            if (initialBags == null && RangeFilter.isEnabled(it)) {
                initialBags = it.deepCopy()
            }
        }
    }

    /**
     * Nothing is drawn when the host has no filter data. The lambdas send range changes back to
     * this delegate and reset requests to navigationFragment.
     */
    fun updateUi() {
        filterHost.filterData?.let {
            val status = CarCapacityFilterStatus(filterHost)
            carCapacityExposedFilterLayout.updateUi(status.isActive(),
            passengers,
            bags,
            { min, max -> onPassengerCountChange(min, max)},
            { min, max -> onBagsCountChange(min, max)},
            { navigationFragment.resetCapacityFilterState() })
        }
    }

    /**
     * Edits the live passengers filter in place. If there is none, it returns null and no change
     * is signalled.
     */
    private fun onPassengerCountChange(min: Int, max: Int) = passengers?.apply {
        selectedMinimum = min
        selectedMaximum = max
        onFilterStateChanged()
    }

    private fun onBagsCountChange(min: Int, max: Int) = bags?.apply {
        selectedMinimum = min
        selectedMaximum = max
        onFilterStateChanged()
    }

    /**
     * The source is set to USER before the host is notified. The menu is invalidated and the host
     * notified even when filterData is null.
     */
    private fun onFilterStateChanged() {
        filterHost.filterData?.let {
            it.lastChangeSource = ResultSource.USER
            val carCapacityFilterStatus = CarCapacityFilterStatus(filterHost)
            carCapacityExposedFilterLayout.updateResetButton(carCapacityFilterStatus.isActive()) {
                navigationFragment.resetCapacityFilterState()
            }
        }
        activity.invalidateOptionsMenu()
        filterHost.onFilterStateChanged()
    }

    companion object {

        /**
         * Keys for the saved baselines; renaming them drops state saved under the old keys.
         */
        private const val KEY_INITIAL_BAGS = "CarCapacityExposedFilterDelegate.KEY_INITIAL_BAGS"
        private const val KEY_INITIAL_PASSENGERS = "CarCapacityExposedFilterDelegate.KEY_INITIAL_PASSENGERS"

    }

}
