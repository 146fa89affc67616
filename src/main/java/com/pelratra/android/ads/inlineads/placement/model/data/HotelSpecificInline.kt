package com.pelratra.android.ads.inlineads.placement.model.data

/**
 * Represents the dynamic part rendered inside the inline ad
 *
 */
interface HotelSpecificInline {
    /**
     * Any text field may be null. Only topAmenities is guaranteed to be a non-null list.
     */
    val hotelName: String?
    val imageUrl: String?
    val starRating: String?
    val userRating: Double?
    val ratingLabel: String?
    val propertyTypeText: String?
    val sleepsText: String?
    val locationText: String?
    val topAmenities: List<String>
}
