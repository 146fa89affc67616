/*
 * Entries page of the reorder pager: forwards entry deletions and the new entry order to the
 * parent pager fragment.
 */
package com.pelratra.android.guides.ui.reorder

class GuideReorderEntriesFragment : GuideReorderFragment() {

    override fun onDeleteClick(id: String, entriesCount: Int) {
        containerFragment?.deleteEntry(id)
    }

    override fun onItemsOrderChange() {
        containerFragment?.entriesOrderHasChanged(adapter.items.toMutableList())
    }

    override fun canDragToTheTop() = false

}
