/*
 * Header list item for a guide's detail screen. It is built from a GuideDetailFooter. All flags,
 * the tag items and the tag margin come from the editable flag once, at construction. The
 * road-trip carousel view model is exposed as a one-entry list. Click handlers only forward to
 * lambdas given by the caller.
 */
package com.pelratra.android.guides.ui.details.items

import android.app.Application
import android.content.Context
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideTag
import com.pelratra.android.guides.roadtrips.viewmodel.RoadTripsCarouselViewModel
import com.pelratra.android.guides.ui.details.models.GuideDetailFooter

class GuideDetailHeaderItem(
    item: GuideDetailFooter,
    val roadTripCarouselVisible: Boolean,
    val editable: Boolean,
    @LayoutRes private val layoutId: Int,
    val roadTripsDiscoveryViewModel: RoadTripsCarouselViewModel,
    private val addTagAction: () -> Unit,
    private val deleteTagAction: (GuideTag) -> Unit,
    private val cloneGuideAction: () -> Unit,
    tags: List<GuideTag>? = null,
    app: Application
) : ItemBase<GuideDetailFooter>(item) {

    override val id: String
        get() = item.id

    /**
     * The edit button and the tag editing controls are opposites, so exactly one of them shows.
     */
    val editButtonVisible: Boolean = editable.not()

    val editTagsVisible: Boolean = editable

    val items: List<ListItem> = listOf<ListItem>(roadTripsDiscoveryViewModel)

    val tagItems: List<ListItem> = tags.toTagsItemViewModel()

    /**
     * The dimension is chosen once and turned into pixels here, so the margin does not follow
     * later changes.
     */
    val tagListMarginStart: Int = app.resources.getDimensionPixelSize(if (editable) R.dimen.gap_xxx_large else R.dimen.gap_base)

    init {
        // This runs after the property initializers above, and on every construction it pushes
        // this guide book into the shared carousel view model.
        roadTripsDiscoveryViewModel.update(item.guideBook)
    }

    private fun List<GuideTag>?.toTagsItemViewModel(): List<ListItem> {
        // Null tags give an empty list. Each tag item gets the same delete action and editable
        // flag.
        return this?.map {
            GuideTagItem(it, deleteTagAction, editable)
        } ?: emptyList()
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(layoutId, GuidesBindingIds.model)

    fun getRecyclerViewLayoutManager(context: Context): RecyclerView.LayoutManager {
        // Each call makes a new manager, so every RecyclerView gets its own instance.
        return FlexboxLayoutManager(context).apply {
            flexDirection = 0
            flexWrap = 1
            justifyContent = 2
        }
    }

    fun onAddTagClicked() {
        addTagAction()
    }

    fun onCloneGuideClicked() {
        cloneGuideAction()
    }
}
