/*
 * The tips tab. It keeps the first row fixed in place and forwards reorders and entry deletions to
 * the pager fragment.
 */
package com.pelratra.android.guides.ui.reorder

class TipsFragment : ReorderListFragment() {
    override fun onItemsOrderChange() {
        // toMutableList hands over a new list, decoupled from the adapter's own list.
        containerFragment?.entriesOrderHasChanged(adapter.items.toMutableList())
    }

    override fun canDragToTheTop(): Boolean {
        return false
    }

    override fun onDeleteClick(id: String, entriesCount: Int) {
        containerFragment?.deleteEntry(id)
    }

}
