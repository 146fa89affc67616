/*
 * Applies string-keyed selections onto mutable car and flight filter models. It writes their
 * storedSelected, storedMinimum and storedMaximum fields, and each setter returns whether the
 * visible selection changed. By-leg variants walk parallel lists index by index and do nothing
 * unless both lists have the same size. Option and range helpers compare isSelected or
 * selectedMinimum/selectedMaximum before and after the write to detect a change. Category toggles
 * report true whenever their key is present.
 */
package com.pelratra.android.filters

import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.search.filters.model.SelectionType
import com.pelratra.android.streamingsearch.model.car.CarFilterData
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData

// Every category is applied, so the results are combined without short-circuiting.
fun setCarsFeeFilters(fees: Set<String?>?, filters: CarFilterData): Boolean {
    // A null fee set acts as empty, so every category call returns false and nothing is written.
    val f = fees ?: emptySet()
    return f.setCategoryFilter("AFTER_HOURS", filters.afterHoursFee) or
            f.setCategoryFilter("ONE_WAY", filters.oneWayFee) or
            f.setCategoryFilter("SENIOR_DRIVER", filters.seniorDriverFee) or
            f.setCategoryFilter("YOUNG_DRIVER", filters.youngDriverFee)
}

fun setFlightsFlexDatesFilters(departures: Set<String?>, returns: Set<String?>, filterData: FlightFilterData): Boolean {
    var changedState = false
    // An empty departure set leaves the departure flex filters untouched. When the set is
    // non-empty, a filter ends up selected only if its value is absent from the set.
    if (departures.isNotEmpty() && filterData.flexDepart != null) {
        val flexDepartFilters = filterData.flexDepart!!
        for (filter in flexDepartFilters) {
            val previousState = filter.isSelected
            filter.storedSelected = !departures.contains(filter.value ?: "")
            changedState = previousState != filter.isSelected || changedState
        }
    }
    if (returns.isNotEmpty() && filterData.flexReturn != null) {
        val flexReturnFilters = filterData.flexReturn!!
        for (filter in flexReturnFilters) {
            val previousState = filter.isSelected
            filter.storedSelected = !returns.contains(filter.value ?: "")
            changedState = previousState != filter.isSelected || changedState
        }
    }
    return changedState
}

// Every option is applied, so the results are combined without short-circuiting.
fun setFlightsOptionFilters(options: Set<String?>?, filters: FlightFilterData): Boolean {
    val flightOptions = options ?: emptySet()
    return flightOptions.setCategoryFilter("RED_EYE", filters.redEye) or
            flightOptions.setCategoryFilter("WIFI", filters.wifi) or
            flightOptions.setCategoryFilter("CODE_SHARE", filters.codeShare) or
            flightOptions.setCategoryFilter("BAD_ITINERARY", filters.badItin) or
            flightOptions.setCategoryFilter("HACKER_FARE", filters.hackFares) or
            flightOptions.setCategoryFilter("MULTIPLE_AIRLINES", filters.multipleAirlines) or
            flightOptions.setCategoryFilter("FLEX_OPTION", filters.flexOption) or
            flightOptions.setCategoryFilter("FLEX_REFUND", filters.flexRefund) or
            flightOptions.setCategoryFilter("FLEX_CHANGES", filters.flexChanges)
}

fun setFlightsRangedStopsFilter(mainSelection: String?, byLegSelection: List<String?>, filterData: FlightFilterData): Boolean {
    var changedState = false
    // A main stop selection takes precedence over per-leg ones. Whichever mode is applied clears
    // the other's stored selections and records the mode in isLastStopsSelectionByLeg.
    if (mainSelection != null) {
        changedState = setFlightsRangedStopsFilter(mainSelection, filterData.rangedStops)
        // Clearing the per-leg selections does not count toward the returned change flag.
        filterData.rangedStopsByLeg?.forEach { filters -> filters?.forEach { filter -> filter.storedSelected = false } }
        filterData.isLastStopsSelectionByLeg = false
    } else if (byLegSelection.isNotEmpty()) {
        changedState = setFlightsRangedStopsByLegFilter(byLegSelection, filterData.rangedStopsByLeg)
        filterData.rangedStops?.forEach { filter -> filter.storedSelected = false }
        filterData.isLastStopsSelectionByLeg = true
    }
    return changedState
}

// Returns true if at least one of the given options changed its filter's selection.
fun setOptionFilterSet(options: Set<String>?, optionFilters: List<OptionFilter>?): Boolean {
    if (options.isNullOrEmpty() || optionFilters.isNullOrEmpty()) {
        return false
    }
    // Using map instead of any applies every option, because any would stop at the first change.
    val results = options.map { option ->
        val filter = optionFilters.firstOrNull { it.value == option }
        return@map if (filter != null) {
            val previousState = filter.isSelected
            // The selection is set opposite to the server default. For example, a default of false
            // stores true.
            filter.storedSelected = !filter.serverSelectionDefaultState
            previousState != filter.isSelected
        } else {
            false
        }
    }
    return results.any { it }
}

fun setOptionFilterSetByLeg(options: List<Set<String>?>, filters: List<List<OptionFilter>?>?): Boolean {
    var changedState = false

    fun setFiltersOptionsByLeg(legIndex: Int) {
        // The per-leg call sits before || so it runs for every leg, even after an earlier leg
        // already reported a change.
        changedState = setOptionFilterSet(options[legIndex], filters!![legIndex]) || changedState
    }

    // If the list sizes differ, no leg is applied and the result is false.
    if (filters != null && filters.size == options.size) {
        for (legIndex in options.indices) {
            setFiltersOptionsByLeg(legIndex)
        }
    }
    return changedState
}

private fun setFlightsRangedStopsByLegFilter(byLegSelection: List<String?>, filters: List<List<OptionFilter>?>?): Boolean {
    var changedState = false

    fun setFiltersRangedSelectionByLeg(legIndex: Int) {
        changedState = setFlightsRangedStopsFilter(byLegSelection[legIndex], filters!![legIndex]) || changedState
    }

    // If the list sizes differ, no leg is applied and the result is false.
    if (filters != null && filters.size == byLegSelection.size) {
        for (legIndex in byLegSelection.indices) {
            setFiltersRangedSelectionByLeg(legIndex)
        }
    }
    return changedState
}

fun setFlightsRangedStopsFilter(newValue: String?, optionFilters: List<OptionFilter>?): Boolean {
    // An existing USER or USER_NONE_ALL selection on any filter blocks the update entirely.
    val isPreviousSelectionApplied = optionFilters?.any { it.selectionType == SelectionType.USER || it.selectionType == SelectionType.USER_NONE_ALL } == true
    // A value that no filter offers is rejected. A null filter list passes this check but then
    // changes nothing, so it also returns false.
    val impossibleValue = optionFilters != null && optionFilters.none { it.value == newValue }
    return if (newValue == null || isPreviousSelectionApplied || impossibleValue) {
        false
    } else {
        val previousStoredSelection = optionFilters?.firstOrNull { it.isSelected }?.value
        optionFilters?.forEach { filter -> filter.storedSelected = filter.value == newValue }
        val currentStoredSelection = optionFilters?.firstOrNull { it.isSelected }?.value
        // The change is judged by the first selected value. For example, "1" selected before and
        // newValue "0" gives "1" versus "0", so the result is true.
        previousStoredSelection != currentStoredSelection
    }
}

fun setRangesByLeg(ranges: List<Range?>, rangeFilters: List<RangeFilter>?): Boolean {
    var changedState = false

    fun setFiltersValues(legIndex: Int) {
        // setRange runs for every leg because it is evaluated before ||.
        changedState = setRange(ranges[legIndex], rangeFilters!![legIndex]) || changedState
    }

    if (rangeFilters != null && rangeFilters.size == ranges.size) {
        for (legIndex in ranges.indices) {
            setFiltersValues(legIndex)
        }
    }
    return changedState
}

// Both bounds are applied, so the results are combined without short-circuiting.
fun setRange(range: Range?, rangeFilter: RangeFilter?): Boolean = setMaximum(range?.maxValue?.toInt(), rangeFilter) or setMinimum(range?.minValue?.toInt(), rangeFilter)

/**
 * Picks the first filter value at or above the maximum. With values [0, 100, 200], a maximum of
 * 150 gives index 2, while 250 finds none and changes nothing.
 */
private fun setMaximum(maximumValue: Int?, rangeFilter: RangeFilter?): Boolean {
    return if (maximumValue == null) {
        false
    } else {
        val maximumIndex = rangeFilter?.let { filter ->
            val index = filter.values.indexOfFirst { filterDataValue ->
                filterDataValue >= maximumValue
            }
            // A value of -1 from indexOfFirst is rejected here, so an out-of-range bound leaves
            // the filter as it was.
            index.takeIf { index in 0..filter.values.lastIndex }
        }
        return if (maximumIndex == null || rangeFilter == null) {
            false
        } else {
            val previousRange = rangeFilter.selectedMaximum
            rangeFilter.storedMaximum = maximumIndex
            previousRange != rangeFilter.selectedMaximum
        }
    }
}

/**
 * Picks the last filter value at or below the minimum. With values [0, 100, 200], a minimum of 150
 * gives index 1, while -5 finds none and changes nothing.
 */
private fun setMinimum(minimumValue: Int?, rangeFilter: RangeFilter?): Boolean {
    return if (minimumValue == null) {
        false
    } else {
        val minimumIndex = rangeFilter?.let { filter ->
            val index = filter.values.indexOfLast { filterDataValue ->
                filterDataValue <= minimumValue
            }
            index.takeIf { index in 0..filter.values.lastIndex }
        }
        return if (minimumIndex == null || rangeFilter == null) {
            false
        } else {
            // The change is measured through selectedMinimum, read before and after the stored
            // index is written.
            val previousRange = rangeFilter.selectedMinimum
            rangeFilter.storedMinimum = minimumIndex
            previousRange != rangeFilter.selectedMinimum
        }
    }
}

/**
 * Returns true whenever the key is present and the filter exists, even if the filter was already
 * in that state. It always stores the opposite of isSelectedByDefault.
 */
private fun Set<String?>.setCategoryFilter(value: String, filter: CategoryFilter?): Boolean {
    return if (contains(value) && filter != null) {
        filter.storedSelected = !filter.isSelectedByDefault
        true
    } else false
}
