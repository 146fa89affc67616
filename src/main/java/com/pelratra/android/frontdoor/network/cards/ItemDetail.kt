/*
 * Every field is nullable with a null default, so any key missing from the payload reads as null.
 * The display price and the original price use different types, LocalizedPrice and IrisPrice. The
 * two badges carry StyledText, the star rating is a StarRating and the like state is a LikeState.
 */
package com.pelratra.android.frontdoor.network.cards

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisPrice
import com.pelratra.android.frontdoor.network.layout.model.LocalizedPrice

class ItemDetail(
    @SerializedName("localizedText1")
    val localizedText1: String? = null,
    @SerializedName("localizedText2")
    val localizedText2: String? = null,
    @SerializedName("displayPrice")
    val displayPrice: LocalizedPrice? = null,
    @SerializedName("originalPrice")
    val originalPrice: IrisPrice? = null,
    @SerializedName("badge1")
    val badge1: StyledText? = null,
    @SerializedName("badge2")
    val badge2: StyledText? = null,
    @SerializedName("stars")
    val stars: StarRating? = null,
    @SerializedName("likes")
    val likes: LikeState? = null
)
