/*
 * Models one tappable entry in a front-door carousel, built from an ItemCard's image, title and
 * detail text. Visibility flags hide empty text. Taps forward the item's action and tracking
 * callback to an injected dispatcher.
 */
package com.pelratra.android.frontdoor.carousel

import android.content.Context
import android.view.View
import com.pelratra.android.appbase.ui.StyleResolver
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.frontdoor.FrontDoorActionDispatcher
import com.pelratra.android.frontdoor.network.itemlists.ItemCard
import com.pelratra.android.frontdoor.network.layout.model.CardAction
import com.pelratra.android.frontdoor.network.layout.model.VestigoEvent2
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FrontDoorListItem(
    val imageUrl: String?,
    val title: String?,
    val label: String?,
    private val action: CardAction,
    private val trackVestigoEvent: (VestigoEvent2) -> Unit
) : ListItem, KoinComponent {

    constructor(
        context: Context,
        listItem: ItemCard,
        trackVestigoEvent: (VestigoEvent2) -> Unit
    ) : this(
        imageUrl = with(StyleResolver) { listItem.image.urls.getStyled(context) }?.let {
            // The styled URL is rebuilt with the list-item icon size passed as both arguments. If
            // no styled URL resolves, the chain stops at ?.let and imageUrl stays null.
            with(StyleResolver) { it.buildAbsoluteUrl(context.resources.getDimensionPixelSize(R.dimen.fd_list_item_icon_size), context.resources.getDimensionPixelSize(R.dimen.fd_list_item_icon_size)) }
        },
        title = listItem.localizedTitle,
        label = listItem.detail?.localizedDescription,
        action = listItem.actions.tapOrClick,
        trackVestigoEvent = trackVestigoEvent
    )

    /**
     * isNullOrEmpty treats null and "" alike, so a missing title or label hides its view instead
     * of showing a blank.
     */
    val titleVisible = !title.isNullOrEmpty()
    val labelVisible = !label.isNullOrEmpty()

    // 101 is the data-binding variable id the layout binds to
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_list_item, 101)

    private val actionManager: FrontDoorActionDispatcher by inject()

    fun onClick(view: View) {
        // action is non-null here, so every tap is dispatched with no visibility check.
        actionManager.handleAction(view.context, action, trackVestigoEvent)
    }
}
