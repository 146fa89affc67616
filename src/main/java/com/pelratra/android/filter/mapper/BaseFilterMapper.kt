/*
 * Turns a string-keyed map of filter entities into filter models keyed by a type T that the
 * subclass defines. mapToFilters converts each key with getFilterType and hands the entity to
 * toFilter, which picks a builder by the entity's runtime class. Missing fields become empty
 * strings, zeros, false or empty arrays. Unknown entity classes, combination methods and check
 * strategies go to mappingError.
 */
package com.pelratra.android.filter.mapper

import app.error.mappingError
import com.pelratra.android.filter.entity.ComparisonFilterEntity
import com.pelratra.android.filter.entity.ComparisonFilterEntity.CompositeFilterItemEntity
import com.pelratra.android.filter.entity.FilterEntity
import com.pelratra.android.filter.entity.FilterItemEntity
import com.pelratra.android.filter.entity.RangeFilterEntity
import com.pelratra.android.filter.entity.ValueSetFilterEntity
import com.pelratra.android.filter.item.BaseFilterItem
import com.pelratra.android.filter.item.BaseRangeCompositeFilterItem
import com.pelratra.android.filter.item.BaseValueSetCompositeFilterItem
import com.pelratra.android.filter.item.CompositeFilter
import com.pelratra.android.filter.item.CompositeFilterBase
import com.pelratra.android.filter.item.CompositeFilterBase.CombinationMethod
import com.pelratra.android.filter.item.Filter2
import com.pelratra.android.filter.item.FilterItem
import com.pelratra.android.filter.item.FilterItem.VisibilityStrategy
import com.pelratra.android.filter.item.GroupFilter
import com.pelratra.android.filter.item.RangeCompositeFilterItem
import com.pelratra.android.filter.item.RangeFilter2
import com.pelratra.android.filter.item.ValueSetFilter

abstract class BaseFilterMapper<T> : FilterMapper<T> {

    /**
     * Any other FilterEntity subtype goes to mappingError with its simple class name.
     */
    private fun FilterEntity.toFilter(filterType: T): CompositeFilterBase = when (this) {
        is ValueSetFilterEntity -> toValueSetFilter(filterType)

        is ComparisonFilterEntity -> toCompositeFilter(filterType)

        is RangeFilterEntity -> toRangeFilter()

        else -> mappingError("Unknown filter entity class ${javaClass.simpleName}")
    }

    // Null entries become 0; a null array becomes an empty one.
    private fun Array<Int?>?.toNonNullIntArray(): IntArray {
        // Example: [3, null, 5] gives [3, 0, 5].
        return this?.map { it ?: 0 }?.toIntArray() ?: IntArray(0)
    }

    abstract fun getFilterType(value: String): T

    /**
     * If two string keys map to the same T, toMap keeps the filter from the later entry in the
     * map's iteration order.
     */
    override fun mapToFilters(filterMap: Map<String, FilterEntity>): Map<T, CompositeFilterBase> {
        return filterMap.map { (filterTypeValue, filterEntity) ->
            val filterType = getFilterType(filterTypeValue)
            filterType to filterEntity.toFilter(filterType)
        }.toMap()
    }

    protected fun ComparisonFilterEntity.toCompositeFilter(filterType: T): CompositeFilter<*> {
        val combinationMethod = combinationMethod.toCombinationMethod()
        val itemEntities = items
        // An entity without items gets an empty list and never calls toCompositeFilterItem. With
        // items present, a subclass that does not override that open method reaches mappingError.
        val items = itemEntities?.toCompositeFilterItem(filterType) ?: emptyList()
        return CompositeFilter(combinationMethod, items)
    }

    protected open fun List<CompositeFilterItemEntity>.toCompositeFilterItem(filterType: T): List<Filter2> {
        return mappingError("This is not a composite filter $filterType")
    }

    protected fun ValueSetFilterEntity.toValueSetFilter(filterType: T): ValueSetFilter<*> {
        val combinationMethod = combinationMethod.toCombinationMethod()
        val buckets = buckets ?: emptyArray()
        val itemEntities = items
        val items = itemEntities?.toFilterItems(filterType) ?: emptyList()
        return ValueSetFilter(
                combinationMethod,
                buckets,
                items)
    }

    /**
     * This is open so a subclass can build items differently per filter type. The default ignores
     * filterType and maps each entity through toFilterItem.
     */
    protected open fun List<FilterItemEntity>.toFilterItems(filterType: T): List<FilterItem> {
        return map { it.toFilterItem() }
    }

    protected fun FilterItemEntity.toFilterItem(): FilterItem {
        return BaseFilterItem(
                id.orEmpty(),
                checked?.toCheckedStrategy() ?: VisibilityStrategy.NOT_VISIBLE,
                unchecked?.toCheckedStrategy() ?: VisibilityStrategy.NOT_VISIBLE,
                count ?: 0,
                price ?: 0,
                displayName.orEmpty(),
                selected ?: false,
                defaultValue ?: false,
                disabled ?: false
        )
    }

    protected fun RangeFilterEntity.toRangeFilter(): RangeFilter2 {
        // The arguments are positional, so this order must follow the RangeFilter2 constructor.
        // Null counts and values become empty arrays, and null numbers become 0.
        return RangeFilter2(
                displayName.orEmpty(),
                averagePrice ?: 0,
                maxSelected ?: 0,
                minSelected ?: 0,
                buckets ?: emptyArray(),
                count ?: IntArray(0),
                values ?: IntArray(0)
        )
    }

    protected fun CompositeFilterItemEntity.toRangeCompositeFilterItem(): RangeCompositeFilterItem {
        return BaseRangeCompositeFilterItem(
                buckets ?: emptyArray(),
                values ?: IntArray(0),
                count ?: IntArray(0),
                prices.toNonNullIntArray(),
                averagePrice ?: 0,
                maxSelected ?: 0,
                minSelected ?: 0
        )
    }

    protected fun CompositeFilterItemEntity.toValueCompositeFilterItem(): GroupFilter {
        val combinationMethod = combinationMethod.toCombinationMethod()
        val buckets = buckets ?: emptyArray()
        val itemsEntity = items
        // Items here go straight through toFilterItem, not the open toFilterItems, so an override
        // of that list builder does not reach items nested inside composite entities.
        val items = itemsEntity?.map { it.toFilterItem() } ?: emptyList()
        val id = id.orEmpty()
        return BaseValueSetCompositeFilterItem(combinationMethod, buckets, items, id)
    }

    protected fun String?.toCombinationMethod(): CombinationMethod {
        // Matching is exact and case-sensitive, and null matches neither branch, so an entity
        // without combineUsing fails mapping rather than getting a default: both "Union" and null
        // reach mappingError.
        return when (this) {
            "union" -> CombinationMethod.UNION

            "intersection" -> CombinationMethod.INTERSECTION

            else -> mappingError("Unknown combination method $this")
        }
    }

    /**
     * Maps each wire value to its VisibilityStrategy; for example, "unselected" gives
     * VISIBLE_IF_NOT_IN_BUCKET, and any other unlisted string reaches mappingError.
     */
    protected fun String.toCheckedStrategy() = when (this) {
        "selected" -> VisibilityStrategy.VISIBLE_IF_IN_BUCKET

        "unselected" -> VisibilityStrategy.VISIBLE_IF_NOT_IN_BUCKET

        "none" -> VisibilityStrategy.NOT_VISIBLE

        "all" -> VisibilityStrategy.VISIBLE

        else -> mappingError("Unknown check strategy $this")
    }

}
