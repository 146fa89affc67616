package com.pelratra.android.frontdoor

import android.content.Context
import com.pelratra.android.frontdoor.network.layout.model.CardAction
import com.pelratra.android.frontdoor.network.layout.model.VestigoEvent2

class FrontDoorActionDispatcher {
    /**
     * Order matters: the first handler whose canHandle returns true handles the action.
     */
    private val actionHandlers = listOf(
        ExploreActionHandler(),
        SearchHistoryActionHandler(),
        RecentSearchActionHandler()
    )

    private val defaultActionHandler by lazy { UrlActionHandler() }

    fun handleAction(
        context: Context,
        action: CardAction,
        trackVestigoEvent: (vestigo: VestigoEvent2) -> Unit
    ) {
        // The URL handler is only tried when no specific handler accepts the action
        actionHandlers.firstOrNull { it.canHandle(context, action) }?.handle(context, action)
            ?: defaultActionHandler.takeIf { it.canHandle(context, action) }
                ?.handle(context, action)
        // Tracking runs even when no handler took the action.
        trackVestigoEvent(action.vestigo)
    }
}
