/*
 * Card action handler contract: callers check canHandle before calling handle for an action.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import com.pelratra.android.frontdoor.network.layout.model.CardAction

interface FrontDoorActionHandler {
    fun canHandle(context: Context, action: CardAction): Boolean
    fun handle(context: Context, action: CardAction)
}
