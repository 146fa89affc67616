/*
 * Describes what a filter section exposes to its view: whether the section and its clear control
 * are shown, listeners for see-more and clear, and the option list items with their decorations.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.propertytype

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.binding.ListItem

/** Data of a filter section with its option items. */
interface FilterSectionData {
    val isClearVisible: Boolean
    val isLayoutVisible: Boolean
    val seeMoreClickListener: View.OnClickListener
    val clearClickListener: View.OnClickListener
    val items: List<ListItem>
    val itemDecorations: List<RecyclerView.ItemDecoration>
}
