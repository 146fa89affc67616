package com.pelratra.android.guides.ui.reorder.items

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R

/**
 * Implementation of [BaseObservable] to represent a section title on the guide reorder entries
 * screen.
 */
internal class SectionTitleItem(
    val id: String,
    val title: String
) : BaseObservable(), ListItem {

    /**
     * This is not a ReorderItem, so it has no drag touch listener and no delete action.
     */
    override fun getBindingGenerator(): ListItem.BindingGenerator =
       ListItem.BindingGenerator(
            R.layout.guide_reordering_section_list_item,
            GuidesBindingIds.viewModel
        )
}
