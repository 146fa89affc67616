/*
 * Star rating whose count defaults to 0, with useCircles defaulting to false.
 */
package com.pelratra.android.frontdoor.network.cards

import com.google.gson.annotations.SerializedName

class StarRating(
    @SerializedName("useCircles")
    val useCircles: Boolean = false,
    @SerializedName("numberOfStars")
    val numberOfStars: Int = 0
)
