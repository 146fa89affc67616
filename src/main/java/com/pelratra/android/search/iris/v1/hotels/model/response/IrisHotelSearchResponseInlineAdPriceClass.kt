package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

/**
 * The inlineAdPrices is for price models, holding the rating and a list of prices
 *
 * @param rating is the rating of the price model
 * @param prices is a list of [IrisHotelSearchResponseInlineAdPriceClassPrice]s
 */
data class IrisHotelSearchResponseInlineAdPriceClass(
    @SerializedName("rating") val rating: String? = "",
    @SerializedName("prices") val prices: List<IrisHotelSearchResponseInlineAdPriceClassPrice>? = ArrayList(),
)
