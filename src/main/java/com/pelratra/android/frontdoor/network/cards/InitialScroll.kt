/*
 * Holds the action read from the initialScroll key, which stays null when the payload omits it.
 */
package com.pelratra.android.frontdoor.network.cards

import com.google.gson.annotations.SerializedName
import com.pelratra.android.frontdoor.network.layout.model.CardAction

class InitialScroll(
    @SerializedName("initialScroll")
    val initialScroll: CardAction? = null
)
