/*
 * Holds one featured amenity of a hotel result. Every field is nullable and defaults to null, so
 * callers can leave out any of them.
 */
package com.pelratra.android.search.hotels.model

import com.pelratra.android.core.iris.IrisUrl

data class FeaturedAmenity(
        val id: String? = null,
        val localizedTitle: String? = null,
        val localizedDescription: String? = null,
        val imageSrc: IrisUrl? = null) {
    override fun toString(): String {
        return "HotelSearchResponseResultFeaturedAmenity(id=$id, localizedTitle=$localizedTitle, localizedDescription=$localizedDescription, imageSrc=$imageSrc)"
    }
}
