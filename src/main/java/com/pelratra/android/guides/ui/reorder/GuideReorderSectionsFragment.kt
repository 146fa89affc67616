/*
 * Sections page of the reorder pager: forwards section deletions, with their entry count, and the
 * new section order to the parent.
 */
package com.pelratra.android.guides.ui.reorder

class GuideReorderSectionsFragment : GuideReorderFragment() {

    override fun onDeleteClick(id: String, entriesCount: Int) {
        containerFragment?.deleteSection(id, entriesCount)
    }

    override fun onItemsOrderChange() {
        containerFragment?.sectionsOrderHasChanged(adapter.items.toMutableList())
    }

    override fun canDragToTheTop() = true

}
