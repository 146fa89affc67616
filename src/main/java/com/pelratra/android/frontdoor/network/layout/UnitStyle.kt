/*
 * Unit styles with camelCase JSON names. The deserializer picks a content model from them, and
 * ClientFeatures lists them.
 */
package com.pelratra.android.frontdoor.network.layout

import com.google.gson.annotations.SerializedName

enum class UnitStyle {
    @SerializedName("promoCard") PROMO_CARD,
    @SerializedName("quarterCardCarousel") QUARTER_CARD_CAROUSEL,
    @SerializedName("halfCardCarousel") HALF_CARD_CAROUSEL,
    @SerializedName("tallQuarterCardCarousel") TALL_QUARTER_CARD_CAROUSEL,
    @SerializedName("quarterCardList") QUARTER_CARD_LIST
}
