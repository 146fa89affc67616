/*
 * Wraps a range filter item's bucket, value, count and price arrays and its selected bounds,
 * together with an optional date. The user bounds start equal to minSelected and maxSelected and
 * are changed in place by setUserSelection. equals and hashCode are written by hand because the
 * data-class defaults would compare the arrays by reference; they compare them through ObjectUtils
 * and HashUtils instead. Both leave out the user bounds, so two items that differ only in the
 * user's chosen range are equal.
 */
package com.pelratra.android.filters.flexdate

import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.core.util.ObjectUtils
import com.pelratra.android.filter.item.RangeCompositeFilterItem
import java.time.LocalDate

/**
 * A range item for use with the Min/Max style filters.
 * [date] is used as aux data, it has no influence on filtering.
 */
data class DateValueCompositeFilterItem(
    override val buckets: Array<IntArray>,
    override val values: IntArray,
    override val count: IntArray,
    override val prices: IntArray,
    override val averagePrice: Int,
    override val maxSelected: Int,
    override val minSelected: Int,
    val date: LocalDate?,
    override var userMaxSelected: Int = maxSelected,
    override var userMinSelected: Int = minSelected
) : RangeCompositeFilterItem {

    /**
     * The user bounds take their defaults here, so they start at item's minSelected and
     * maxSelected; item's own userMinSelected and userMaxSelected are not carried over.
     */
    constructor(item: RangeCompositeFilterItem, date: LocalDate?) : this(
        buckets = item.buckets,
        values = item.values,
        count = item.count,
        prices = item.prices,
        averagePrice = item.averagePrice,
        maxSelected = item.maxSelected,
        minSelected = item.minSelected,
        date = date
    )

    /**
     * Stores both bounds as given on this same instance and returns it. Because the bounds take no
     * part in equals, the item still equals copies of itself made before the change.
     */
    override fun setUserSelection(userMinSelected: Int, userMaxSelected: Int): DateValueCompositeFilterItem {
        this.userMinSelected = userMinSelected
        this.userMaxSelected = userMaxSelected
        return this
    }

    // The user selection is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check also smart-casts other, so the field comparisons below can read its
        // properties.
        if (javaClass != other?.javaClass || other !is DateValueCompositeFilterItem) return false
        if (averagePrice != other.averagePrice) return false
        if (maxSelected != other.maxSelected) return false
        if (minSelected != other.minSelected) return false
        if (date != other.date) return false
        if (!ObjectUtils.eq(buckets, other.buckets)) return false
        if (!ObjectUtils.eq(values, other.values)) return false
        if (!ObjectUtils.eq(count, other.count)) return false
        if (!ObjectUtils.eq(prices, other.prices)) return false
        return true
    }

    /**
     * Mixes the same fields that equals compares, so equal items hash equally. Changing the user
     * selection never changes the hash.
     */
    override fun hashCode(): Int {
        var result = HashUtils.hashCode(buckets)
        result = HashUtils.updateHash(result, values)
        result = HashUtils.updateHash(result, count)
        result = HashUtils.updateHash(result, prices)
        result = HashUtils.updateHash(result, averagePrice)
        result = HashUtils.updateHash(result, maxSelected)
        result = HashUtils.updateHash(result, minSelected)
        result = HashUtils.updateHash(result, date)
        return result
    }

    /**
     * Prints arrays by content; the user bounds are not shown.
     */
    override fun toString(): String {
        return "DateValueCompositeFilterItem(date=$date, buckets=${buckets.contentToString()}, " +
            "values=${values.contentToString()}, count=${count.contentToString()}, " +
            "prices=${prices.contentToString()}, averagePrice=$averagePrice, " +
            "maxSelected=$maxSelected, minSelected=$minSelected)"
    }
}
