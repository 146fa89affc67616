/*
 * Models a front-door card with a header, a grid of tappable list items and an optional link,
 * ready for a data-binding list. The secondary constructor takes a section header and a
 * StyledItemList and passes their fields to the primary one. Each non-null item is wrapped in a
 * FrontDoorListItem that shares the same tracking callback. The grid layout manager and its
 * decoration both read the same column-count integer, so they stay in step. Link taps go through
 * an injected action dispatcher with the header's action.
 */
package com.pelratra.android.frontdoor.carousel

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.frontdoor.FrontDoorActionDispatcher
import com.pelratra.android.frontdoor.components.GridItemDecoration
import com.pelratra.android.frontdoor.network.itemlists.StyledItemList
import com.pelratra.android.frontdoor.network.layout.model.CardAction
import com.pelratra.android.frontdoor.network.layout.model.CardSection
import com.pelratra.android.frontdoor.network.layout.model.VestigoEvent2
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FrontDoorCarousel(
    val context: Context,
    label: String?,
    title: String?,
    description: String?,
    val linkText: String?,
    val items: List<ListItem>,
    private val linkClickAction: CardAction?,
    private val trackVestigoEvent: (VestigoEvent2) -> Unit
) : FrontDoorCard(label, title, description), ListItem, KoinComponent {

    constructor(
        context: Context,
        header: CardSection.SectionHeader?,
        content: StyledItemList,
        trackVestigoEvent: (VestigoEvent2) -> Unit
    ) : this(
        context,
        label = header?.content?.label,
        title = header?.content?.title,
        description = header?.content?.description,
        linkText = header?.content?.action?.link?.localizedText,
        items = content.items.filterNotNull().map {
            // filterNotNull drops null entries from the network list before wrapping, so items can
            // be shorter than content.items.
            FrontDoorListItem(context, it, trackVestigoEvent)
        },
        linkClickAction = header?.content?.action,
        trackVestigoEvent = trackVestigoEvent
    )

    /**
     * The link shows only when its text is non-empty and there is an action to run, so text with a
     * null action stays hidden. onLinkClick force-unwraps linkClickAction, so it must only be
     * reachable while this is true.
     */
    val linkVisible = linkText != null && linkText.isNotEmpty() && linkClickAction != null

    // 101 is the data-binding variable id the layout binds to
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_list, 101)
    /**
     * by inject() resolves the dispatcher from Koin lazily, on the first click rather than at
     * construction.
     */
    private val actionManager: FrontDoorActionDispatcher by inject()

    /**
     * Returns one decoration that takes its gap from the carousel item-gap dimension. Its column
     * count comes from the same integer as layoutManager, so spacing is computed for the grid's
     * real number of columns.
     */
    fun decoration(): List<GridItemDecoration> {
        return listOf(
            GridItemDecoration(0, context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap), context.resources.getInteger(R.integer.cheddar_recent_searches_column_count))
        )
    }

    fun layoutManager() = GridLayoutManager(context, context.resources.getInteger(R.integer.cheddar_recent_searches_column_count))

    fun onLinkClick(view: View) {
        // The view's own context, not the stored one, goes to the dispatcher along with the
        // tracking callback.
        actionManager.handleAction(view.context, linkClickAction!!, trackVestigoEvent)
    }
}
