package com.pelratra.android.streamingsearch.results.filters.flight.sort

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.streamingsearch.service.flight.FlightSortOptions
import com.pelratra.android.streamingsearch.service.flight.SortableFlightResults
import com.pelratra.android.tracking.FlightTracker

/**
 * The sort bar above the flight results: the cheapest price under each sort, which sort is
 * selected, and the sort the user picks, which the bar's view applies to the search.
 */
class FlightSortBarViewModel(
    context: Context,
    private val resultsPageTracker: ResultsPageTracker,
    searchState: SortableFlightResults?,
    filteredResultsCount: Int?
) {
    private val currentSort: MutableLiveData<FlightSortOptions?> = MutableLiveData(searchState?.sort)

    /**
     * Emits the sort the user tapped; FlightSortBarView applies it and tracks the change.
     */
    val onSortChanged = SingleLiveEvent<FlightSortOptions>()

    /**
     * Prices are computed once at construction and do not follow later sort or filter changes.
     */
    val cheapestMinPrice = searchState?.getPriceForFilteredCheapestResultForSort(context, FlightSortOptions.CHEAPEST)
    val recommendedMinPrice = cheapestMinPrice
    val shortestMinPrice = searchState?.getPriceForFilteredCheapestResultForSort(context, FlightSortOptions.SHORTEST)
    val earliestMinPrice = searchState?.getPriceForFilteredCheapestResultForSort(context, FlightSortOptions.EARLIEST_DEPARTURE)

    /**
     * The bar is shown only while some results pass the filters.
     */
    val sortBarVisible: Boolean = (filteredResultsCount ?: 0) > 0

    val isRecommendedSelected: LiveData<Boolean> = currentSort.map { it == FlightSortOptions.RECOMMENDED }
    val isCheapestSelected: LiveData<Boolean> = currentSort.map { it == FlightSortOptions.CHEAPEST }
    val isShortestSelected: LiveData<Boolean> = currentSort.map { it == FlightSortOptions.SHORTEST }
    val isEarliestDepartureSelected: LiveData<Boolean> = currentSort.map { it == FlightSortOptions.EARLIEST_DEPARTURE }

    private fun onSortClicked(sort: FlightSortOptions) {
        currentSort.value = sort
        onSortChanged.value = sort
    }

    fun onRecommendedSortClicked() = onSortClicked(FlightSortOptions.RECOMMENDED)

    fun onCheapestSortClicked() = onSortClicked(FlightSortOptions.CHEAPEST)

    fun onShortestSortClicked() = onSortClicked(FlightSortOptions.SHORTEST)

    fun onEarliestDepartureSortClicked() = onSortClicked(FlightSortOptions.EARLIEST_DEPARTURE)

    fun trackSortChanged(searchId: String?, sort: FlightSortOptions) {
        resultsPageTracker.trackFlightsResultsPageSortingChangeEvent(searchId, sort.vestigoEventObject, sort.vestigoEventValue)
        FlightTracker.trackFlightEvent("sort-changed", sort.trackingLabel)
    }
}
