/*
 * Backs one front-door carousel card, which shows optional header text and a link above a
 * horizontal list of hotel item models. The secondary constructor maps a network section header
 * and item list into these fields. It wraps each non-null item in a HotelSummaryViewModel that
 * shares the card's tall flag and tracker. The bound layout takes its decorations, layout manager,
 * snap helper and scroll listener from here. Link taps and the one-time initial scroll action go
 * through a FrontDoorActionDispatcher fetched from Koin on first use.
 */
package com.pelratra.android.frontdoor.carousel

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.pelratra.android.appbase.ui.StyleResolver
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.frontdoor.FrontDoorActionDispatcher
import com.pelratra.android.frontdoor.components.EdgeGapItemDecoration
import com.pelratra.android.frontdoor.components.FrontDoorCarouselLinearLayoutManager
import com.pelratra.android.frontdoor.network.layout.model.CardAction
import com.pelratra.android.frontdoor.network.layout.model.CardSection
import com.pelratra.android.frontdoor.network.layout.model.VestigoEvent2
import com.pelratra.android.frontdoor.network.cards.ItemList
import com.pelratra.android.swoodoo.R
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.core.component.KoinComponent

class CarouselViewModel(
    val context: Context,
    label: String?,
    title: String?,
    description: String?,
    val linkText: String?,
    val items: List<ListItem>,
    private val linkClickAction: CardAction?,
    private val initialScrollAction: CardAction?,
    private val trackVestigoEvent: (VestigoEvent2) -> Unit,
    private val isTallCard: Boolean
) : FrontDoorCard(label, title, description), ListItem, KoinComponent {

    /**
     * NONE mode skips locking, so this assumes the dispatcher is first read from a single thread.
     */
    private val actionManager by lazy(NONE) {
        getKoin().get<FrontDoorActionDispatcher>()
    }

    /**
     * A null header leaves label, title, description and link action all null, so linkVisible ends
     * up false.
     */
    @Suppress("LongParameterList")
    constructor(
        context: Context,
        header: CardSection.SectionHeader?,
        content: ItemList,
        isTallCard: Boolean,
        trackVestigoEvent: (VestigoEvent2) -> Unit
    ) : this(
        context,
        label = header?.content?.label,
        title = header?.content?.title,
        description = header?.content?.description,
        linkText = header?.content?.action?.link?.localizedText,
        items = content.items.filterNotNull().map { HotelSummaryViewModel(context, it, isTallCard, trackVestigoEvent) },
        linkClickAction = header?.content?.action,
        initialScrollAction = content.actions.initialScroll,
        trackVestigoEvent = trackVestigoEvent,
        isTallCard = isTallCard
    )

    // 101 is the data binding variable id of the layout
    override fun getBindingGenerator() =
       ListItem.BindingGenerator(R.layout.front_door_carousel, 101)

    /**
     * Needs both non-empty text and an action, so link text that comes with a null action gives
     * false.
     */
    val linkVisible = !linkText.isNullOrEmpty() && linkClickAction != null

    fun decorations(): List<EdgeGapItemDecoration> =
        listOf(
            EdgeGapItemDecoration(
                context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap)
            )
        )

    /**
     * Returns a fresh manager on every call, since a layout manager can be attached to only one
     * RecyclerView.
     */
    fun layoutManager() = FrontDoorCarouselLinearLayoutManager(context, isTallCard)

    /**
     * Used only inside onScrolled to find the snapped child; it is a separate object from whatever
     * snapHelper() returns.
     */
    val listSnapHelper: SnapHelper = PagerSnapHelper()
    private var initialScrollActionExecuted = false

    fun snapHelper() = StyleResolver.getCarouselSnapHelper(context, isTallCard)

    val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            val snapView: View? = listSnapHelper.findSnapView(recyclerView.layoutManager)
            // Fires the initial scroll action the first time the snapped child sits past adapter
            // position 0. A swipe from item 0 to item 1 gives position 1, which dispatches once
            // and sets the per-instance flag, so later scrolls do nothing.
            if (snapView != null &&
                recyclerView.layoutManager!!.getPosition(snapView) > 0 &&
                !initialScrollActionExecuted &&
                initialScrollAction != null
            ) {
                actionManager.handleAction(context, initialScrollAction, trackVestigoEvent)
                initialScrollActionExecuted = true
            }
        }
    }

    fun onLinkClick(view: View) {
        // The !! throws if no link action was given; linkVisible is false in that case.
        actionManager.handleAction(view.context, linkClickAction!!, trackVestigoEvent)
    }
}
