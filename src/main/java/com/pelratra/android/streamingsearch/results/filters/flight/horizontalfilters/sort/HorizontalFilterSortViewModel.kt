/*
 * Drives the sort filter by building the rows for all visible sorts, each with the cheapest
 * filtered price for that sort, and marking the current sort as checked. It publishes these rows
 * in sortItems and keeps the header text in step with the current sort. Picking a row posts the
 * new sort immediately and sends tracking events. Cancelling posts the initial sort back and
 * closes the dialog.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sort

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.streamingsearch.service.flight.FlightSort
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.FlightTracker

class HorizontalFilterSortViewModel(val app: Application, private val vestigoSearchTracker: ResultsPageTracker) :
    BaseFlightFilterViewModel(app) {

    /**
     * This is computed at construction, when flightSort may still be null, and updateFilterItems
     * refreshes it.
     */
    override val filterText: MutableLiveData<String> = MutableLiveData(getSortText())
    val sortItems: MutableLiveData<List<ListItem>> = MutableLiveData()

    override val onFilterCancelled: View.OnClickListener =
        View.OnClickListener {
            // Each click applies its sort at once, so cancelling has to post initialSort to undo
            // any choice made while the dialog was open.
            onSortChanged.postValue(initialSort)
            closeDialogCommand.call()
        }

    private fun getSortText(): String {
        return app.getString(R.string.filters_current_sort_title, flightSort?.sortName?.let { app.getString(it) })
    }

    private fun onSortItemClicked(sort: FlightSort) {
        // postValue delivers the sort asynchronously on the main thread. The sort takes effect
        // without any confirm step.
        onSortChanged.postValue(sort)
        trackSortChanged(flightSearch?.searchId, sort)
    }

    private fun trackSortChanged(searchId: String?, sort: FlightSort) {
        val vestigoEventObject = sort.vestigoEventObject
        vestigoSearchTracker.trackFlightsResultsPageSortingChangeEvent(
            searchId,
            vestigoEventObject,
            sort.vestigoEventValue
        )
        FlightTracker.trackFlightEvent("sort-changed", sort.trackingLabel)
    }

    /**
     * The filter is active only when the sort differs from the default, so a null search compares
     * null with null and counts as inactive.
     */
    override fun isFilterActive() =
        flightSearch?.sort != flightSearch?.defaultSort

    override fun updateFilterItems() {
        // Visible sorts are ordered by sortIndex, so indexes 2, 0, 1 come out as 0, 1, 2. Every
        // row is enabled, and only the row equal to flightSort is checked.
        sortItems.value = FlightSort.values()
            .filter { it.isVisible }
            .sortedWith(compareBy { it.sortIndex })
            .map { sort: FlightSort ->
                HorizontalFilterSortItem(
                    sort,
                    flightSearch?.getPriceForFilteredCheapestResultForSort(app, sort),
                    true,
                    flightSort == sort,
                    this::onSortItemClicked,
                    app.getString(sort.sortName)
                )
            }
        filterText.value = getSortText()
    }

    override fun updateFilterVisibility() {
        // The filter is shown only when both values are true, so a null sort or a null search
        // hides it.
        isVisible.value = flightSort?.isVisible == true && flightSearch?.isFirstPhaseComplete == true
    }

    override fun resetFilters() {
        // sort should not be reset
    }
}
