package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

/**
 * Inline ad price models store the price for a position in the results
 *
 * @param resultIndex is the position in the results for this price to be at
 * @param price is the price amount
 */
data class IrisHotelSearchResponseInlineAdPriceClassPrice(
    @SerializedName("resultIndex") val resultIndex: Int = 0,
    @SerializedName("price") val price: Int = 0,
)
