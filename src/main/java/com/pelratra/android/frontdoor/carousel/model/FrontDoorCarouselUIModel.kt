package com.pelratra.android.frontdoor.carousel.model

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.frontdoor.components.EdgeGapItemDecoration
import com.pelratra.android.swoodoo.R

/**
 * UI model used for carousel item
 * @param header Text placed at the top of the carousel list
 * @param items List of unit models that should be displayed in the list
 * @param allItemsLinkLabel Label of link that opens all items
 * @param allItemsLinkUrl Url of link that opens all items
 * @param onSeeAllItemsClickedAction Action to be triggered when link that opens all items clicked
 * @param cheddarSnapHelperFactory Creates the snap helper used by the carousel list
 * @param gap How much space is between items in carousel
 * @param paddings Horizontal paddings for the carousel
 * */
data class FrontDoorCarouselUIModel(
        val header: String,
        val items: List<ListItem>,
        val allItemsLinkLabel: String,
        val allItemsLinkUrl: String,
        private val onSeeAllItemsClickedAction: (String) -> Unit,
        private val cheddarSnapHelperFactory: () -> SnapHelper,
        private val gap: Int,
        private val paddings: Int
) : ListItem {

    // the second argument is the binding variable id
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_media_carousel_unit, 101)

    /**
     * Built once from gap and paddings when the model is created; rebinding reuses these same
     * decoration instances.
     */
    val cheddarDecorations: List<RecyclerView.ItemDecoration> =
            listOf(EdgeGapItemDecoration(gap), SpacingDecoration(paddingLeft = paddings, paddingRight = paddings))

    /**
     * The see-all link shows only when both label and URL are non-empty. A missing link arrives
     * here as two empty strings.
     */
    val isAllItemsVisible = allItemsLinkLabel.isNotEmpty() && allItemsLinkUrl.isNotEmpty()

    /**
     * Calls the factory each time, so every bind gets its own SnapHelper rather than sharing one
     * between RecyclerViews.
     */
    fun cheddarSnapHelper(): SnapHelper = cheddarSnapHelperFactory()

    /**
     * Sends the resolved link URL, not the label, to the action.
     */
    fun onSeeAllClicked() {
        onSeeAllItemsClickedAction(allItemsLinkUrl)
    }

}
