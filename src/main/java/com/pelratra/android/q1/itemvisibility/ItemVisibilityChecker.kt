/*
 * Declares the check of whether an item index passes a filter list.
 */
package com.pelratra.android.q1.itemvisibility

import com.pelratra.android.filter.item.CompositeFilterBase

interface ItemVisibilityChecker {
    fun isItemShowing(filters: List<CompositeFilterBase>, itemIndex: Int): Boolean
}
