/*
 * Opens the account history screen when a front door card link asks for search history.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import android.content.Intent
import com.pelratra.android.account.history.AccountHistoryActivity
import com.pelratra.android.core.iris.IrisLinkAction
import com.pelratra.android.frontdoor.network.layout.model.CardAction

class SearchHistoryActionHandler : FrontDoorActionHandler {

    override fun canHandle(context: Context, action: CardAction): Boolean {
        return action.link?.linkAction == IrisLinkAction.SEARCH_HISTORY
    }

    /**
     * The action's parameters are ignored, so every matching card opens the same screen.
     */
    override fun handle(context: Context, action: CardAction) {
        context.startActivity(Intent(context, AccountHistoryActivity::class.java))
    }
}
