/*
 * Converts filter items from the search response into search filter model objects: date and
 * numeric ranges, price ranges, category and option filters, and alliance settings. The private
 * range mappers feed the public list converters, and each converter maps items one to one, keeping
 * their order and nesting. Every range and price filter gets false as its first argument, while
 * category and option filters copy isDisabled from the item.
 */
package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.DateRangeFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.PriceRangeFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.flights.generic.Alliance
import com.pelratra.android.filters.flexdate.DateValueCompositeFilterItem
import com.pelratra.android.filter.item.CompositeFilter
import com.pelratra.android.filter.item.FilterItem
import com.pelratra.android.filter.item.GroupFilter
import com.pelratra.android.filter.item.RangeCompositeFilterItem
import com.pelratra.android.filter.item.RangeFilter2
import com.pelratra.android.filter.item.ValueSetFilter
import com.pelratra.android.streamingsearch.model.flight.AllianceSetting

/**
 * The date becomes its string form, and the user-selected bounds are passed next to the selected
 * ones, which the plain range mapping below leaves out.
 */
private fun DateValueCompositeFilterItem.mapToRangeFilter(): DateRangeFilter =
        DateRangeFilter(
                false,
                values,
                minSelected,
                maxSelected,
                averagePrice,
                prices,
                date.toString(),
                userMinSelected,
                userMaxSelected
        )

/**
 * Only values, the selected bounds and averagePrice are carried over, with no prices list and no
 * user-selected bounds.
 */
private fun RangeCompositeFilterItem.mapToRangeFilter(): RangeFilter =
        RangeFilter(
                false,
                values,
                minSelected,
                maxSelected,
                averagePrice
        )

internal fun Alliance.toAllianceSetting(): AllianceSetting = AllianceSetting.createFromIrisData(name, airlines.map { it.code })

/**
 * Returns null when items is empty or nothing matches query; when several items match, only the
 * first in list order is used.
 */
internal fun ValueSetFilter<FilterItem>.toCategoryFilter(query: (FilterItem) -> Boolean): CategoryFilter? {
    return items.firstOrNull(query)?.let {
        CategoryFilter(
                it.isDisabled,
                it.displayName,
                it.price,
                it.isSelected,
                it.defaultValue
        )
    }
}

/**
 * Keeps the two-level shape, with one inner list per group and one OptionFilter per item and null
 * as the last argument; for example, groups of 3 and 2 items give [[o,o,o],[o,o]].
 */
internal inline fun <reified T : GroupFilter> CompositeFilter<T>.toListOptionFilter(): List<List<OptionFilter>> =
        items.map {
            it.items.map {
                OptionFilter(
                        it.isDisabled,
                        it.id,
                        it.displayName,
                        it.price,
                        it.isSelected,
                        it.defaultValue,
                        it.resultsCount,
                        null
                )
            }
        }

/**
 * Gives one RangeFilter per item, in the same order.
 */
internal inline fun <reified T : RangeCompositeFilterItem> CompositeFilter<T>.toListRangeFilter(): List<RangeFilter> = items.map { it.mapToRangeFilter() }


/**
 * Unlike the range mappings, this also passes count and the user-selected bounds.
 */
internal fun RangeFilter2.toPriceFilter() =
        PriceRangeFilter(
                false,
                values,
                minSelected,
                maxSelected,
                averagePrice,
                count,
                userMinSelected,
                userMaxSelected
        )

/**
 * Gives a flat list built the same way as one inner list of toListOptionFilter.
 */
internal fun ValueSetFilter<FilterItem>.toOptionFilter() =
        items.map {
            OptionFilter(
                    it.isDisabled,
                    it.id,
                    it.displayName,
                    it.price,
                    it.isSelected,
                    it.defaultValue,
                    it.resultsCount,
                    null
            )
        }

internal fun CompositeFilter<DateValueCompositeFilterItem>.toListDateRangeFilter(): List<DateRangeFilter> = items.map { it.mapToRangeFilter() }
