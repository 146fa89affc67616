/*
 * Carries a user's selections from an older filter model over to a newer one of the same shape.
 * The single-filter mergeFilters dispatches on the concrete subtype. Range filters rescale their
 * selected index range through scale. Value sets and groups copy selection state by item id, and
 * composite filters merge their children position by position. Every result is built from the
 * target, so its values and items win and only the selection comes from the source. The map
 * overload applies this per FilterType.
 */
package com.pelratra.android.q1.itemvisibility

import com.pelratra.android.filter.item.CompositeFilter
import com.pelratra.android.filter.item.CompositeFilterBase
import com.pelratra.android.filter.item.Filter2
import com.pelratra.android.filter.item.FilterItem
import com.pelratra.android.filter.item.GroupFilter
import com.pelratra.android.filter.item.RangeCompositeFilterItem
import com.pelratra.android.filter.item.RangeFilter2
import com.pelratra.android.filter.item.ValueSetFilter
import com.pelratra.android.flights.generic.FilterType

class DefaultFilterMerger : FilterMerger {

    override fun mergeFilters(source: CompositeFilterBase, target: CompositeFilterBase): CompositeFilterBase {
        // Classes must match exactly, so even a subclass paired with its parent throws
        // IllegalStateException.
        if (source::class != target::class) {
            error("Cannot merge filters of type ${source.javaClass.simpleName} and ${target.javaClass.simpleName}")
        }

        // Exhaustive without else, so these three cover every CompositeFilterBase subtype.
        return when (source) {
            is RangeFilter2 -> mergeWith(source, target as RangeFilter2)
            is ValueSetFilter<*> -> @Suppress("UNCHECKED_CAST") mergeWith(source as ValueSetFilter<FilterItem>, target as ValueSetFilter<FilterItem>)
            is CompositeFilter<*> -> @Suppress("UNCHECKED_CAST") mergeWith(source as CompositeFilter<Filter2>, target as CompositeFilter<Filter2>)
        }
    }

    private fun mergeWith(source: RangeFilter2, target: RangeFilter2): RangeFilter2 {
        // Example: source values [0,10,20,30,40] with selection 1..3 (10 to 30), target values
        // [0,5,15,25,35,45]; scale gives 1..4, covering 5 to 35, which still contains the old 10
        // to 30.
        val newRange = scale(source.minSelected..source.maxSelected, source.values, target.values)

        return target.copy(minSelected = newRange.first, maxSelected = newRange.last)
    }

    private fun mergeWith(source: ValueSetFilter<FilterItem>, target: ValueSetFilter<FilterItem>): ValueSetFilter<FilterItem> {
        return target.copy(items = mergeWith(source.items, target.items))
    }

    private fun mergeWith(source: CompositeFilter<Filter2>, target: CompositeFilter<Filter2>): CompositeFilter<Filter2> {
        // Children are paired by position, not id, so the source needs at least as many items as
        // the target or indexing throws.
        val newItems = target.items.mapIndexed { index, f2 ->
            val oldF2 = source.items[index]

            when {
                oldF2 is RangeCompositeFilterItem && f2 is RangeCompositeFilterItem -> mergeWith(oldF2, f2)
                oldF2 is GroupFilter && f2 is GroupFilter -> mergeWith(oldF2, f2)
                else -> error("Cannot merge filter items of type ${oldF2.javaClass.simpleName} and ${f2.javaClass.simpleName}")
            }
        }

        return target.copy(items = newItems)
    }

    override fun mergeFilters(sources: Map<FilterType, CompositeFilterBase>, targets: Map<FilterType, CompositeFilterBase>): Map<FilterType, CompositeFilterBase> {
        val result = mutableMapOf<FilterType, CompositeFilterBase>()

        // Only target keys are visited, so a FilterType present only in sources is dropped; the
        // result keeps the targets' iteration order.
        targets.entries.forEach { (filterType, newFilterModel) ->
            result[filterType] = if (sources.containsKey(filterType)) {
                // The cast only strips nullability, since containsKey has already confirmed the
                // entry.
                val oldFilterModel = sources[filterType] as CompositeFilterBase
                mergeFilters(oldFilterModel, newFilterModel)
            } else {
                newFilterModel
            }
        }

        return result
    }

    private fun mergeWith(source: RangeCompositeFilterItem, target: RangeCompositeFilterItem): RangeCompositeFilterItem {
        // Uses the user selection fields rather than minSelected/maxSelected, and writes back
        // through setUserSelection.
        val newRange = scale(source.userMinSelected..source.userMaxSelected, source.values, target.values)

        return target.setUserSelection(newRange.first, newRange.last)
    }

    private fun mergeWith(source: GroupFilter, target: GroupFilter): GroupFilter {
        val mergedItems = mergeWith(source.items, target.items)
        return target.copyWithItems(mergedItems)
    }

    private fun mergeWith(source: List<FilterItem>, target: List<FilterItem>): List<FilterItem> {
        // A target item with no source item of the same id keeps its own state; if ids repeat in
        // the source, the first match wins.
        return target.map { targetItem ->
            source.firstOrNull { it.id == targetItem.id }?.let { oldItem ->
                targetItem.setSelectedState(oldItem.isSelected)
            } ?: targetItem
        }
    }

    // Maps a selected index range over the source values onto the matching index range over the target values.
    private fun scale(range: IntRange, source: IntArray, target: IntArray): IntRange {
        // A start at index 0 stays at 0; otherwise it takes the last target value not above the
        // old start value, so the range widens rather than narrows, and coerceAtLeast turns a
        // no-match -1 into 0.
        val newStart = if (range.first == 0) 0 else target.indexOfLast { it <= source[range.first] }.coerceAtLeast(0)
        // An end at the last source index maps to the last target index; otherwise it takes the
        // first target value at or above the old end value.
        val newEnd = if (range.last < source.lastIndex) target.indexOfFirst { it >= source[range.last] } else target.lastIndex

        return newStart..newEnd
    }
}
