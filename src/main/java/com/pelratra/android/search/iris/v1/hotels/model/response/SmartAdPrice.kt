/*
 * Smart ad price, tied to a result by index.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.IntegerTypeAdapter

data class SmartAdPrice(
    @SerializedName("price")
    @JsonAdapter(IntegerTypeAdapter::class)
    val price: Int = 0,
    @SerializedName("resultIndex")
    val resultIndex: Int = 0,
) {
    override fun toString(): String =
        "IrisHotelSearchResponseSmartAdDataPrice(price=$price, resultIndex=$resultIndex)"
}
