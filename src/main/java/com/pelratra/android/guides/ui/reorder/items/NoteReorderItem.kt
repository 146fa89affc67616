/*
 * Wraps a guide book entry as a draggable note row, using its description as the title.
 * Construction throws when the entry id is null, since the base item needs a non-null id.
 */
package com.pelratra.android.guides.ui.reorder.items

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideBookEntry

/**
 * Implementation of [ReorderItem] to represent a note on the guide reorder screen.
 */
internal class NoteReorderItem(guideBookEntry: GuideBookEntry) : ReorderItem(guideBookEntry.id!!) {

    val title: String? = guideBookEntry.description

    override fun getBindingGenerator(): ListItem.BindingGenerator =
       ListItem.BindingGenerator(
            R.layout.guide_draggable_note_list_item,
            GuidesBindingIds.viewModel
        )
}
