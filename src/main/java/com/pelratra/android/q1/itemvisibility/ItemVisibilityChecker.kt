package com.pelratra.android.q1.itemvisibility

import com.pelratra.android.search.common.iris.models.Filter

interface ItemVisibilityChecker {
    /**
     * Tells whether the item at itemIndex passes the given filters.
     */
    fun isItemShowing(filters: List<Filter>, itemIndex: Int): Boolean
}
