package com.pelratra.android.details.carfilter

/**
 * @param FilterData: presents a state of a filter
 *
 * @param searchId: the ID of the results set the filter data belongs to.
 */
internal data class FilterState<FilterData>(
    val searchId: String?,
    val filterData: FilterData?,
) {

    /**
     * Checks if [previous] belongs to the same search as this state and the filter data changed since it.
     */
    fun isWorthAgainst(
        previous: FilterState<FilterData>?,
        isStateChangedFrom: (previousState: FilterData?, newState: FilterData?) -> Boolean,
    ) =
        previous != null && previous.searchId == searchId && isStateChangedFrom(previous.filterData, filterData)
}
