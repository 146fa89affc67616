/*
 * Gson-mapped hotel details for an inline ad that implement HotelSpecificInline. Name, image and
 * star rating map straight from JSON onto interface properties. Location, rating label, amenities
 * and numeric user rating are computed from the raw fields on each read.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName
import com.pelratra.android.ads.inlineads.placement.model.data.HotelSpecificInline

data class IrisHotelSearchHotelSpecificInline(
        @SerializedName("name")
        override val hotelName: String? = "",
        @SerializedName("imageUrl")
        override val imageUrl: String? = null,
        @SerializedName("starRating")
        override val starRating: String? = "",
        @SerializedName("neighborhood")
        val neighborhood: String? = null,
        @SerializedName("userRating")
        val irisUerRating: UserRating? = null,
        @SerializedName("displayAmenities")
        val irisTopAmenities: List<HotelSearchAmenity>? = null,
        override val propertyTypeText: String? = null,
        override val sleepsText: String? = null,
        val irisLocationText: String? = null) : HotelSpecificInline {
    /**
     * Uses the explicit location text first and falls back to the neighborhood, so the result is
     * null only when both are null.
     */
    override val locationText get() = irisLocationText ?: neighborhood
    override val ratingLabel get() = irisUerRating?.verdict
    /**
     * Amenities without a title are dropped, and a missing list gives an empty list rather than
     * null.
     */
    override val topAmenities get() = irisTopAmenities?.mapNotNull { it.title } ?: emptyList()
    override val userRating get() = irisUerRating?.rating?.toDouble()

}
