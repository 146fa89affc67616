/*
 * The like and unlike actions each default to an empty CardAction, and isLiked and numberOfLikes
 * default to false and 0 when the payload omits them.
 */
package com.pelratra.android.frontdoor.network.cards

import com.google.gson.annotations.SerializedName
import com.pelratra.android.frontdoor.network.layout.model.CardAction

class LikeState(
    @SerializedName("likeAction")
    val likeAction: CardAction = CardAction(),
    @SerializedName("unlikeAction")
    val unlikeAction: CardAction = CardAction(),
    @SerializedName("isLiked")
    val isLiked: Boolean = false,
    @SerializedName("numberOfLikes")
    val numberOfLikes: Int = 0
)
