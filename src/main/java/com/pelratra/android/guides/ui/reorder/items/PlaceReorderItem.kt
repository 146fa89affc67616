/*
 * Wraps a guide book entry as a draggable place row, exposing its name, description, type icon,
 * first photo and a fixed placeholder to the place drag layout. A null entry id throws during
 * construction.
 */
package com.pelratra.android.guides.ui.reorder.items

import androidx.annotation.DrawableRes
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.toViewType

/**
 * Implementation of [ReorderItem] to represent a place on the guide reorder screen.
 */
internal class PlaceReorderItem(guideBookEntry: GuideBookEntry) : ReorderItem(guideBookEntry.id!!) {

    val title: String? = guideBookEntry.placeName
    val description: String? = guideBookEntry.description
    /**
     * The icon comes from the place type's view type, so a missing place type or type value throws
     * during construction.
     */
    @DrawableRes
    val icon: Int = guideBookEntry.placeType?.type!!.toViewType().icon
    /**
     * Only the first photo is used. The value is null when the entry has no photos or the photo
     * list is empty.
     */
    val imageUrl: String? = guideBookEntry.placePhotos?.getOrNull(0)?.url
    @DrawableRes
    val imagePlaceholderResId: Int = R.drawable.guide_place_placeholder

    override fun getBindingGenerator(): ListItem.BindingGenerator =
       ListItem.BindingGenerator(
            R.layout.guide_draggable_place_list_item,
            GuidesBindingIds.viewModel
        )
}
