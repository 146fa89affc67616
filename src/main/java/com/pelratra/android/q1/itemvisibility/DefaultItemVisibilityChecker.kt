/*
 * Decides an item index is visible only when every given filter shows it.
 */
package com.pelratra.android.q1.itemvisibility

import com.pelratra.android.filter.item.CompositeFilterBase

class DefaultItemVisibilityChecker : ItemVisibilityChecker {

    private fun show(filters: List<CompositeFilterBase>, index: Int): Boolean {
        // Returns false at the first filter that hides the index; an empty list shows every item.
        for (filter in filters) {
            if (!filter.shows(index)) {
                return false
            }
        }
        return true
    }

    override fun isItemShowing(filters: List<CompositeFilterBase>, itemIndex: Int): Boolean {
        return show(filters, itemIndex)
    }

}
