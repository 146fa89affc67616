/*
 * Keeps the airport filter state. Airports are held as one option list per leg, so every check
 * runs over a list of lists. Cancelling restores each leg from the leg at the same index in
 * initialFilterData. Resetting clears all lists and raises the update events without posting a
 * select-all command. The select-all checkbox is checked only when every option in every leg is
 * selected, and the sheet is visible when any list has an enabled option.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airport

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.swoodoo.R

class HorizontalFilterAirportsViewModel(app: Application) : BaseFlightFilterViewModel(app) {

    companion object {
        const val METRO_SEARCH_POSITION = 4
        const val AIRPORT_SEARCH_POSITION = 6
    }

    override val filterText: MutableLiveData<String> = MutableLiveData(app.getString(R.string.filters_airports_title))
    override val selectAllButtonVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    override val paddingBottom: Int = getDimensionPixelSize(R.dimen.horizontal_filters_bottom_sheet_height)
    /**
     * The select-all button is shown, but its divider is hidden, unlike the airline sheet.
     */
    override val selectAllDividerVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * For example, a destination with an airportCode gives 6. A null code, or a missing search or
     * request, gives 4.
     */
    val buttonPosition: Int
        get() = if (isAirportSearch()) AIRPORT_SEARCH_POSITION else METRO_SEARCH_POSITION

    // Resets each leg's airport filters to the initial state of the same leg
    override val onFilterCancelled = View.OnClickListener {
        // getOrNull passes null for a leg that the current data lacks, so no index exception is
        // thrown.
        initialFilterData?.airports?.forEachIndexed { index, initialAirports ->
            resetFiltersToInitialState(initialAirports, flightFilterData?.airports?.getOrNull(index))
        }
    }

    private fun isAirportSearch(): Boolean = flightSearch?.request?.destination?.airportCode != null
    /**
     * True if any option in any leg is active. A missing list gives false.
     */
    override fun isFilterActive() = flightFilterData?.airports?.any { it.any { filter -> filter?.isActive == true } } ?: false

    override fun resetFilters() {
        OptionFilter.resetAllLists(flightFilterData?.airports)
        onFiltersUpdated()
        onFilterChanged.call()
    }

    override fun updateFilterItems() {
        // A null airports list gives null. A leg with an empty list counts as fully selected.
        selectAllChecked.value = flightFilterData?.airports?.let { airports -> airports.all { it.all { option -> option.isSelected } } }
        onSearchChanged.call()
    }

    override fun updateFilterVisibility() {
        isVisible.value = OptionFilter.isAnyEnabledList(flightFilterData?.airports)
    }
}
