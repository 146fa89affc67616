/*
 * Relays section deletes and order changes from the reorder list to the container fragment, and
 * does nothing when no container fragment is attached.
 */
package com.pelratra.android.guides.ui.reorder

/**
 * Implementation of [ReorderListFragment] for the guide reorder sections screen.
 */
internal class GuideReorderCallbacks : ReorderListFragment() {

    override fun onDeleteClick(id: String, entriesCount: Int) {
        containerFragment?.deleteSection(id, entriesCount)
    }

    override fun onItemsOrderChange() {
        containerFragment?.sectionsOrderHasChanged(adapter.items.toMutableList())
    }

    override fun canDragToTheTop(): Boolean = true
}
