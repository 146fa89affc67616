/*
 * Gson data class for the hotel part of an inline ad. It supplies the name, image, stars and
 * rating label, leaves the other HotelSpecificInline fields null or empty, and scales the raw
 * rating.
 */
package com.pelratra.android.ads.inlineads.placement.model.data.impl

import com.google.gson.annotations.SerializedName
import com.pelratra.android.ads.inlineads.placement.model.data.HotelSpecificInline

/**
 * Implementation of the hsi part of the inline ad
 *
 */
data class HotelSpecificInlineImpl(
        @SerializedName("hotelName") override val hotelName: String? = "",
        @SerializedName("imageUrl") override val imageUrl: String? = "",
        @SerializedName("stars") override val starRating: String? = "",
        @SerializedName("ratingLabel") override val ratingLabel: String? = "",
        @SerializedName("userRating") private val userRatingRaw: String? = ""
) : HotelSpecificInline {
    override val propertyTypeText: String?
        get() = null
    override val sleepsText: String?
        get() = null
    override val locationText: String?
        get() = null
    override val topAmenities: List<String>
        get() = emptyList()

    override val userRating: Double?
        get() = if (!userRatingRaw.isNullOrEmpty()) userRatingRaw.toDouble() / RATING_DIVIDER else null

    companion object {
        private const val RATING_DIVIDER = 10f
    }
}
