/*
 * Styles for StyledText, where each constant is matched against the camelCase JSON string in its
 * SerializedName rather than its Kotlin name.
 */
package com.pelratra.android.frontdoor.network.cards

import com.google.gson.annotations.SerializedName

enum class TextStyle2 {
    @SerializedName("category")
    CATEGORY,
    @SerializedName("mobileRate")
    MOBILE_RATE,
    @SerializedName("privateDeal")
    PRIVATE_DEAL,
    @SerializedName("priceDrop")
    PRICE_DROP,
    @SerializedName("freeCancellation")
    FREE_CANCELLATION
}
