/*
 * Groups filter items under a combination method and a set of buckets, with equals, hashCode and
 * toString written by hand because the generated ones would treat the buckets array by reference.
 * copyWithItems yields a new instance with the item list replaced, while the method, buckets and
 * id are kept.
 */
package com.pelratra.android.filter.item

import com.pelratra.android.core.util.eq
import com.pelratra.android.core.util.hashCode
import com.pelratra.android.core.util.updateHash
import com.pelratra.android.filter.item.CompositeFilterBase.CombinationMethod
import java.util.Arrays

data class BaseValueSetCompositeFilterItem(
    override val combinationMethod: CombinationMethod,
    override val buckets: Array<IntArray>,
    override val items: List<FilterItem>,
    override val id: String = ""
) : GroupFilter {

    /**
     * Leaves id out, so groups that differ only in id are equal; hashCode skips it too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (javaClass != other?.javaClass) {
            return false
        }
        other as BaseValueSetCompositeFilterItem
        if (combinationMethod != other.combinationMethod) return false
        if (items != other.items) return false
        if (!eq(buckets, other.buckets)) return false
        return true
    }

    override fun hashCode(): Int {
        return hashCode(combinationMethod)
            .updateHash(buckets)
            .updateHash(items)
    }

    override fun toString(): String {
        val combinationMethodStr = combinationMethod.toString()
        val bucketsStr = Arrays.toString(buckets)
        return "BaseValueSetCompositeFilterItem(combinationMethod=$combinationMethodStr, buckets=$bucketsStr, items=$items)"
    }

    override fun copyWithItems(items: List<FilterItem>): BaseValueSetCompositeFilterItem {
        return copy(items = items)
    }
}
