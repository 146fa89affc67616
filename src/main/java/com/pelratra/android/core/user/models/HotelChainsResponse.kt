/*
 * Gson model for hotel chains read from preferences; the no-argument constructor starts with an
 * empty list.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class HotelChainsResponse(
    @SerializedName("preferences")
    val hotelChains: List<HotelChain>?,
) {
    constructor() : this(emptyList())
}
