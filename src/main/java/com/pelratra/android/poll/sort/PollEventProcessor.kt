/*
 * Picks the visible flight results for a search event. processEvent merges the event's filters
 * with the response's filter map. It then takes the response's index array for every sort order
 * except ARRIVAL and keeps only the indices whose items pass the visibility checker. The selected
 * order maps all of them to results, while each other order keeps only its first match.
 * listTopResults reads the sort arrays directly, applying no filters.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.flights.config.SearchEvent
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.flights.generic.GenericFlightResult
import com.pelratra.android.flights.generic.ResultSortOrder
import com.pelratra.android.filters.flexdate.SearchResponse
import com.pelratra.android.filter.item.CompositeFilterBase
import com.pelratra.android.q1.itemvisibility.FilterMerger
import com.pelratra.android.q1.itemvisibility.ItemVisibilityChecker

class PollEventProcessor(
    private val filterEvaluator: ItemVisibilityChecker,
    private val filterMerger: FilterMerger
) : ResultSelector {

    private fun getFilteredSortedResults(
        pollResponse: SearchResponse,
        selectedSortType: ResultSortOrder,
        filters: List<CompositeFilterBase>
    ): Map<ResultSortOrder, Set<GenericFlightResult>> {
        // A sort order other than ARRIVAL with no array in the response makes the elvis in the
        // last step throw.
        return ResultSortOrder.values().filter { it != ResultSortOrder.ARRIVAL }.map { sortType ->
            val sortArray: Sequence<Int>? =
                pollResponse.sortingArrays[sortType]?.asSequence()?.filter { filterEvaluator.isItemShowing(filters, it) }
            val results: Sequence<GenericFlightResult>? = if (sortType == selectedSortType) {
                sortArray?.map { i ->
                    if (i >= pollResponse.results.size) {
                        CrashReporter.error("IRIS", "$i exceeds result set (${pollResponse.results}.size)")
                        pollResponse.results[pollResponse.results.size - 1]
                    } else {
                        pollResponse.results[i]
                    }
                }
            } else {
                // The other sort types only keep their top result
                sortArray?.take(1)?.map { pollResponse.results[minOf(it, pollResponse.results.size - 1)] }
            }
            // toSet keeps the first-seen order, so the set still follows the sort array's order.
            sortType to (results?.toSet() ?: error("Cannot find sort array for $sortType"))
        }.toMap()
    }

    private fun SearchEvent.getFilters(): Map<FilterType, CompositeFilterBase> {
        return when (this) {
            is SearchEvent.SelectByLeg -> filters
            is SearchEvent.SortAndFilter -> filters
            else -> emptyMap()
        }
    }

    /**
     * Only SortAndFilter and SelectByLeg carry a sort type; any other event throws.
     */
    private fun SearchEvent.getSortType() = when (this) {
        is SearchEvent.SortAndFilter -> sortType
        is SearchEvent.SelectByLeg -> sortType
        else -> error("Unsupported event ${this::class.java.simpleName}")
    }

    /**
     * Lists the top results for the given sort type, skipping indices outside the result set.
     * @param limit max number of results
     */
    override fun listTopResults(
        pollResponse: SearchResponse,
        sortType: ResultSortOrder,
        limit: Int
    ): List<GenericFlightResult> {
        // Out-of-range indices are dropped here, not clamped. Because take(limit) runs first,
        // limit 3 over [0, 9, 1] with 5 results returns two items.
        return if (pollResponse.results.isNotEmpty() && sortType != ResultSortOrder.ARRIVAL) {
            return (pollResponse.sortingArrays[sortType]?.take(limit) ?: emptyList()).mapNotNull { i ->
                if (i >= pollResponse.results.size) {
                    null
                } else {
                    pollResponse.results[i]
                }
            }
        } else {
            emptyList()
        }
    }

    override fun processEvent(event: SearchEvent, pollResponse: SearchResponse): ResultSelector.ProcessResult {
        val filters = filterMerger.mergeFilters(event.getFilters(), pollResponse.filterMap)
        // Runs before the empty-results check, so an unsupported event throws even when there are
        // no results.
        val sortType = event.getSortType()

        if (pollResponse.results.isEmpty()) {
            return ResultSelector.ProcessResult(emptySet(), emptyMap())
        }

        val fullMap = getFilteredSortedResults(pollResponse, sortType, filters.values.toList())
        // The selected order is always a key unless it is ARRIVAL, which getFilteredSortedResults
        // skips.
        val results = fullMap[sortType] ?: error("Unexpected error when sorting")

        // Filter out the ones with no results
        val nonEmptyMap = fullMap.filter { it.value.isNotEmpty() }.mapValues { it.value.first() }
        return ResultSelector.ProcessResult(results, nonEmptyMap)
    }
}
