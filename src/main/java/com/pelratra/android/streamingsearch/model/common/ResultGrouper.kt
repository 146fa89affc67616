/*
 * Replaces runs of at least four consecutive results whose group key data have equal hash codes
 * with a single group item built by the subclass, and leaves all other results in place.
 * Subclasses supply the key data, the group item and the rule for which results may be grouped.
 * Clicking a group logs the click, then records the run's position-based key in expandedGroups,
 * which persists across calls, so later group calls emit that run ungrouped. After that it invokes
 * the constructor callback.
 */
package com.pelratra.android.streamingsearch.model.common

import com.pelratra.android.tracking.events.GroupTrackingLogger
import java.math.BigDecimal

/**
 * Collapses runs of consecutive results that share the same group key into a single group item.
 */
abstract class ResultGrouper<R, P>(private val onGroupClicked: () -> Unit) {

    private val expandedGroups = mutableSetOf<Int>()

    fun group(ungroupedResults: List<R>, mainResponse: P): List<R> {
        val groupedResults = mutableListOf<R>()
        var i = 0
        // The loop stops before the last item, which is appended afterwards only if no group has
        // absorbed it; an empty list yields an empty result.
        while (i < ungroupedResults.lastIndex) {
            val item = ungroupedResults[i]
            val groupKeyData = createGroupKeyData(item, mainResponse)
            val groupKeyHash = groupKeyData.hashCode()
            // number of matching items starting at i; runs to the end of the list when no mismatch is found
            val itemCount = ungroupedResults
                .subList(i + 1, ungroupedResults.size)
                .indexOfFirst { result -> groupKeyHash != createGroupKeyData(result, mainResponse).hashCode() || !result.shouldBeGrouped() }
                .let { if (it == -1) ungroupedResults.size - i else it + 1 }
            // For example, keys A,A,A,A,B at i=0 give itemCount 4 and the key (hash of A, 3), so
            // the run is grouped and i jumps to 4.
            val groupPositionalKeyHash = PositionalGroupKey(groupKeyHash, i + itemCount - 1).hashCode()

            if (item.shouldBeGrouped() && itemCount >= MINIMUM_GROUP_ITEM_COUNT && groupPositionalKeyHash !in expandedGroups) {
                groupedResults += createGroup(item, itemCount) {
                    GroupTrackingLogger.onGroupClicked(itemCount)
                    expandedGroups += groupPositionalKeyHash
                    onGroupClicked()
                }
                i += itemCount
            } else {
                groupedResults += item
                i++
            }
        }
        if (i == ungroupedResults.lastIndex) groupedResults += ungroupedResults.last()

        return groupedResults
    }

    protected abstract fun createGroup(firstItem: R, groupSize: Int, onClick: () -> Unit): R

    protected abstract fun createGroupKeyData(item: R, mainResponse: P): GroupKeyData

    protected abstract fun R.shouldBeGrouped(): Boolean

    data class GroupKeyData(
        val price: BigDecimal?,
        val stopsPerLeg: List<Int>?,
        val sortedAirlinesPerLeg: List<String>?
    )

    data class PositionalGroupKey(val groupId: Int, val indexOfLastItem: Int)

    companion object {
        private const val MINIMUM_GROUP_ITEM_COUNT = 4
    }
}
