/*
 * Launches the explore map activity for card actions whose link action is EXPLORE.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import com.pelratra.android.core.iris.IrisLinkAction
import com.pelratra.android.explore.ExploreMapActivity
import com.pelratra.android.frontdoor.network.layout.model.CardAction

class ExploreActionHandler: FrontDoorActionHandler {

    /**
     * A missing link or link action compares as null, so this returns false.
     */
    override fun canHandle(context: Context, action: CardAction): Boolean =
        action.link?.linkAction == IrisLinkAction.EXPLORE


    override fun handle(context: Context, action: CardAction) = ExploreMapActivity.launch(context)
}
