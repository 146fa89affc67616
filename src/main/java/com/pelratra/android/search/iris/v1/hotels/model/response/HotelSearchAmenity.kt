/*
 * Holds one amenity of a hotel search result, with Gson reading the displayName field into title.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

data class HotelSearchAmenity(
        @SerializedName("displayName") val title: String? = null
) {
    // Printed under the response type's name
    override fun toString(): String {
        return "IrisHotelSearchResponseResultAmenity(title=$title)"
    }
}
