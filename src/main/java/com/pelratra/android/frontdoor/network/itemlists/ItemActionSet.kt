/*
 * Holds an ItemCard's tapOrClick action, which defaults to an empty CardAction when absent.
 */
package com.pelratra.android.frontdoor.network.itemlists

import com.google.gson.annotations.SerializedName
import com.pelratra.android.frontdoor.network.layout.model.CardAction

class ItemActionSet(
    @SerializedName("tapOrClick")
    val tapOrClick: CardAction = CardAction()
)
