/*
 * Holds one badge on a hotel search result as read by Gson, with key naming its HotelBadgeType and
 * title holding the displayed text.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.IntegerTypeAdapter

/**
 * Only strikeThroughPrice passes through IntegerTypeAdapter, while savingsPercentage uses Gson's
 * default integer reading.
 */
data class HotelSearchBadge(
        @SerializedName("type") val key: HotelBadgeType? = null,
        @SerializedName("strikeThroughPrice")
        @JsonAdapter(IntegerTypeAdapter::class) val strikeThroughPrice: Int? = null,
        @SerializedName("savings") val savingsPercentage: Int? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("localizedText") val title: String? = null
) {
    // Printed under the response type's name
    override fun toString(): String {
        // Absent fields print as the word null.
        return "IrisHotelSearchResponseResultBadge(key=$key, strikeThroughPrice=$strikeThroughPrice" +
                ", savingsPercentage=$savingsPercentage, id=$id, title=$title)"
    }
}
