/*
 * Drives a flight results sort bar, holding the selected sort in LiveData and deriving one
 * selected flag per sort from it. Minimum prices for each sort are computed once, at construction,
 * from the sortable results. A click first updates the local sort, then writes it to the host's
 * search state, asks the host to refresh, and records tracking events.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.sortbar

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost
import com.pelratra.android.streamingsearch.service.flight.AbstractFlightSearchState
import com.pelratra.android.streamingsearch.service.flight.FlightSort
import com.pelratra.android.streamingsearch.service.flight.SortableFlightResults
import com.pelratra.android.tracking.FlightTracker

class SortBarViewModel(
    context: Context,
    private val vestigoSearchTracker: ResultsPageTracker,
    isEnabled: Boolean,
    flightSearchStateSortable: SortableFlightResults?,
    filteredResultsCount: Int,
) {
    /**
     * Seeded from the results' current sort; with no results object it starts null, so every
     * selected flag is false.
     */
    private val currentSort: MutableLiveData<FlightSort?> = MutableLiveData(flightSearchStateSortable?.sort)

    val cheapestMinPrice = flightSearchStateSortable?.getPriceForFilteredCheapestResultForSort(context, FlightSort.CHEAPEST)
    // The recommended sort shows the same minimum price as the cheapest sort
    val recommendedMinPrice = cheapestMinPrice
    val shortestMinPrice = flightSearchStateSortable?.getPriceForFilteredCheapestResultForSort(context, FlightSort.SHORTEST)
    val earliestMinPrice = flightSearchStateSortable?.getPriceForFilteredCheapestResultForSort(context, FlightSort.EARLIEST_DEPARTURE)

    /**
     * For example, 12 filtered results with isEnabled false show the bar; isEnabled true hides it
     * even when there are results.
     */
    val sortBarVisible: Boolean = filteredResultsCount > 0 && !isEnabled
    /**
     * Each flag re-evaluates whenever currentSort changes, so at most one of the four is true at a
     * time.
     */
    val isRecommendedSelected: LiveData<Boolean> = currentSort.map { sort -> isSortSelected(sort, FlightSort.RECOMMENDED) }
    val isCheapestSelected: LiveData<Boolean> = currentSort.map { sort -> isSortSelected(sort, FlightSort.CHEAPEST) }
    val isShortestSelected: LiveData<Boolean> = currentSort.map { sort -> isSortSelected(sort, FlightSort.SHORTEST) }
    val isEarliestDepartureSelected: LiveData<Boolean> = currentSort.map { sort -> isSortSelected(sort, FlightSort.EARLIEST_DEPARTURE) }

    private fun onSortClicked(view: View, sort: FlightSort) {
        // The local selection changes even when the view's context is not a FlightFilterHost; in
        // that case search state is untouched and nothing is tracked.
        currentSort.value = sort
        val flightFilterHost: FlightFilterHost<*>? = ContextUtils.castContextTo(
            view.context,
            FlightFilterHost::class.java,
        )

        flightFilterHost?.run {
            // The sort is assigned before onFilterStateChanged so that the refresh sees the new
            // sort.
            searchState?.sort = sort
            onFilterStateChanged()

            trackSortChanged(searchState?.searchId, sort)
        }
    }

    /**
     * Reports the change twice: to the results page tracker with the sort's event object and
     * value, and to FlightTracker under "sort-changed".
     */
    private fun trackSortChanged(searchId: String?, sort: FlightSort) {
        vestigoSearchTracker.trackFlightsResultsPageSortingChangeEvent(searchId, sort.vestigoEventObject, sort.vestigoEventValue)
        FlightTracker.trackFlightEvent("sort-changed", sort.trackingLabel)
    }

    fun onCheapestSortClicked(view: View) {
        onSortClicked(view, FlightSort.CHEAPEST)
    }

    fun onEarliestDepartureSortClicked(view: View) {
        onSortClicked(view, FlightSort.EARLIEST_DEPARTURE)
    }

    fun onRecommendedSortClicked(view: View) {
        onSortClicked(view, FlightSort.RECOMMENDED)
    }

    fun onShortestSortClicked(view: View) {
        onSortClicked(view, FlightSort.SHORTEST)
    }

    private fun isSortSelected(currentSort: FlightSort?, sortType: FlightSort) = currentSort == sortType
}
