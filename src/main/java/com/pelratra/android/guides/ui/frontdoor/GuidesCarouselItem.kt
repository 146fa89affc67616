/*
 * Represents one horizontal carousel row of guides, bound through the guides_caroussel_item layout
 * with itself as viewModel. When there are no guides, content falls back to a single empty-message
 * item, or to no items at all. The end margin is applied only when real guides exist.
 */
package com.pelratra.android.guides.ui.frontdoor

import android.content.Context
import com.pelratra.android.appbase.ui.component.EdgeAwarePagerSnapHelper
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R

class GuidesCarouselItem(
    context: Context,
    val title: String,
    private val emptyMessage: String? = null,
    private val guides: List<GuideListItemViewModel>?,
    val key: Int = title.hashCode()
) : ListItem {
    override fun getBindingGenerator() = ListItem.BindingGenerator(
        R.layout.guides_caroussel_item, GuidesBindingIds.viewModel
    )

    val content: List<ListItem>
        get() = when {
            guides != null && guides.isNotEmpty() -> guides
            !emptyMessage.isNullOrEmpty() -> listOf(GuideListEmptyCarouselViewModel(emptyMessage))
            else -> listOf()
        }

    val marginItemDecoration: List<SpacingDecoration> =
        listOf(
            // Add a decoration to add a margin at the end of the list
            SpacingDecoration(lastItemPaddingEnd = getMarginEnd(context))
        )

    private fun getMarginEnd(context: Context) = when {
        // Null or empty guides give a zero margin, so a carousel showing only the empty message
        // gets no end padding.
        guides != null && guides.isNotEmpty() -> context.resources.getDimensionPixelSize(R.dimen.gap_xxxx_large)
        else -> 0
    }

    val snapHelper = EdgeAwarePagerSnapHelper()

    /**
     * Ignores emptyMessage, so a carousel that shows only the empty message still reports empty.
     */
    fun isEmpty() = guides == null || guides.isEmpty()
}
