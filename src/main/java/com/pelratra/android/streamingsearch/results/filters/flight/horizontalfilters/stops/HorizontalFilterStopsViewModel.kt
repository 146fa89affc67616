/*
 * Drives the stops filter: one exposed item per ranged stop with its price, enabled state and
 * checked state, plus a toggle for an expanded per-leg section. Data flows from flightFilterData
 * through updateFilterItems, which refreshes prices and filterStatus from DynamicFiltersProvider,
 * builds stopExposedItems and signals onSearchChanged. A tap on an exposed stop reselects the
 * ranged stops, clears per-leg choices, then calls onFiltersUpdated and onFilterChanged. Overall
 * and per-leg selections are kept apart through isLastStopsSelectionByLeg.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.stops.DynamicFiltersProvider
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilter
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.FlightTracker
import org.koin.core.component.inject

/**
 * A view model which provides flight stops filter data to the view
 */
class HorizontalFilterStopsViewModel(app: Application) : BaseFlightFilterViewModel(app) {

    /**
     * Injected through Koin.
     */
    private val flightStopsDelegate: DynamicFiltersProvider by inject()

    override val filterText = MutableLiveData<String>(app.getString(R.string.filters_stops_title))

    val stopExposedItems = MutableLiveData<List<ListItem?>?>()
    val stopExpandedVisible = MutableLiveData(false)
    /**
     * Holds a string resource id rather than text; updateMoreOrLessButtonText picks one of three.
     */
    val moreOrLessText = MutableLiveData(R.string.FILTERS_ADVANCED_OPTION)

    /**
     * Restores each ranged stop, and index by index each per-leg stop, from initialFilterData; a
     * leg missing there gets null from getOrNull.
     */
    override val onFilterCancelled = View.OnClickListener {
        resetFiltersToInitialState(
            initialFilterData?.rangedStops,
            flightFilterData?.rangedStops
        )
        flightFilterData?.rangedStopsByLeg?.forEachIndexed { index, stopsFilter ->
            resetFiltersToInitialState(
                initialFilterData?.rangedStopsByLeg?.getOrNull(index),
                stopsFilter
            )
        }
    }

    val onMoreOrLessClicked = View.OnClickListener {
        // A null value toggles to false, leaving the section collapsed.
        stopExpandedVisible.value = stopExpandedVisible.value?.not() ?: false
        updateMoreOrLessButtonText()
    }

    private fun isRangeFilterChecked(filter: OptionFilter): Boolean {
        // Shows checked only while the last selection was not by leg; with null flightFilterData
        // the comparison fails and nothing shows checked.
        return filter.isSelected && flightFilterData?.isLastStopsSelectionByLeg == false
    }

    private fun onStopFilterClicked(filter: OptionFilter) {
        val stopsFilter = FlightStopsFilter.fromFilter(filter)

        FlightTracker.trackFlightEvent("exposed-stops-button-tapped")

        flightFilterData?.rangedStops?.forEach {
            // Every ranged stop takes the result of matchesFilter against the tapped filter, so a
            // tap replaces the earlier choice instead of adding to it.
            it.setSelectedOverrideDisabled(FlightStopsFilter.matchesFilter(stopsFilter, it))
        }
        // Per-leg selections are cleared so the two modes never hold at once.
        resetRangedStopsByLeg()
        updateMoreOrLessButtonText()
        onFiltersUpdated()
        onFilterChanged.call()
    }

    private fun resetRangedStops() {
        flightFilterData?.resetRangedStops()
    }

    private fun resetRangedStopsByLeg() {
        flightFilterData?.resetRangedStopsByLeg()
        flightFilterData?.isLastStopsSelectionByLeg = false
    }

    private fun updateFilterPrices() {
        prices.value = flightStopsDelegate.run {
            flightFilterData?.rangedStops?.mapIndexed { index, filter ->
                filter?.let {
                    // A null filter or a missing price gives a null entry, keeping positions
                    // aligned with rangedStops.
                    getPrice(it, index)?.let { price -> getFormattedPrice(price) }
                }
            }
        }
    }

    private fun updateFilterStatus() {
        // Null filters count as disabled.
        filterStatus.value = flightStopsDelegate.run {
            flightFilterData?.rangedStops?.mapIndexed { index, filter ->
                filter?.let { isEnabled(it, index) } ?: false
            }
        }
    }

    override fun updateFilterItems() {
        updateFilterPrices()
        updateFilterStatus()

        // Null filters stay null entries, so item positions match rangedStops and the price and
        // status lists.
        stopExposedItems.value = flightFilterData?.rangedStops?.mapIndexed { index, filter ->
            filter?.let {
                HorizontalFilterStopItem(it, getPrice(index), isEnabled(index), isRangeFilterChecked(it), ::onStopFilterClicked)
            }
        }

        // Lets the bottom sheet tell its child fragment to refresh.
        onSearchChanged.call()
    }

    override fun updateFilterVisibility() {
        isVisible.value = OptionFilter.isAnyEnabled(flightFilterData?.rangedStops)
    }

    private fun updateMoreOrLessButtonText() {
        // Collapsed with a by-leg selection gives FILTERS_ADVANCED_OPTION_SELECTED, collapsed
        // otherwise gives FILTERS_ADVANCED_OPTION, and expanded always gives
        // HOTEL_DETAILS_LESS_BUTTON.
        if (stopExpandedVisible.value != true && flightFilterData?.isLastStopsSelectionByLeg == true) {
            moreOrLessText.value = R.string.FILTERS_ADVANCED_OPTION_SELECTED
        } else if (stopExpandedVisible.value != true) {
            moreOrLessText.value = R.string.FILTERS_ADVANCED_OPTION
        } else {
            moreOrLessText.value = R.string.HOTEL_DETAILS_LESS_BUTTON
        }
    }

    override fun isFilterActive(): Boolean {
        // Active when any ranged stop is active or the last selection was by leg; null data gives
        // false.
        return flightFilterData?.rangedStops?.any { it?.isActive == true } ?: false
            || flightFilterData?.isLastStopsSelectionByLeg == true
    }

    override fun resetFilters() {
        // Clears both overall and per-leg selections before refreshing the button text and
        // notifying listeners.
        resetRangedStops()
        resetRangedStopsByLeg()
        onFiltersUpdated()
        updateMoreOrLessButtonText()
        onFilterChanged.call()
    }

}
