package com.pelratra.android.guides.ui.reorder.items

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R

/**
 * Implementation of [ReorderItem] to represent a section on the guide reorder screen.
 */
internal class SectionReorderItem(
    val title: String,
    override val entriesCount: Int,
    id: String
) : ReorderItem(id) {

    /**
     * The entry count comes from the constructor, so deleting a section reports all its entries
     * rather than one.
     */
    override fun getBindingGenerator(): ListItem.BindingGenerator =
       ListItem.BindingGenerator(
            R.layout.guide_draggable_section_list_item,
            GuidesBindingIds.viewModel
        )
}
