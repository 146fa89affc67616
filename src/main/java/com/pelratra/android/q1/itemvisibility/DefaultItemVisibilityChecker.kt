package com.pelratra.android.q1.itemvisibility

import com.pelratra.android.search.common.iris.models.Filter

class DefaultItemVisibilityChecker : ItemVisibilityChecker {

    /**
     * Visible only if every filter shows the index; an empty filter list shows everything.
     */
    private fun show(filters: List<Filter>, index: Int): Boolean {
        for (filter in filters) {
            if (!filter.shows(index)) {
                return false
            }
        }
        return true
    }

    override fun isItemShowing(filters: List<Filter>, itemIndex: Int): Boolean {
        return show(filters, itemIndex)
    }

}
