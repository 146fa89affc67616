/*
 * Declares a section of featured amenities with a display count and a show-more flag.
 */
package com.pelratra.android.search.hotels.model

interface HotelAmenitiesSection {

    val displayCount: Int

    val amenities: List<FeaturedAmenity>

    val showMore: Boolean
}
