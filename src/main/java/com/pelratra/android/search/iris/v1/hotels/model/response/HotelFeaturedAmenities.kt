/*
 * Holds a hotel's featured amenities as Gson reads them from the amenities, showMore and
 * displayCount keys of a search response. Only amenities may be null.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

data class HotelFeaturedAmenities(
    @SerializedName("amenities")
    val amenities: List<HotelFeaturedAmenity>? = null,
    @SerializedName("showMore")
    val showMore: Boolean,
    @SerializedName("displayCount")
    val displayCount: Int
) {
    /**
     * Prints under the IrisHotelSearchResponseResultFeaturedAmenities label rather than the class
     * name.
     */
    override fun toString(): String =
        "IrisHotelSearchResponseResultFeaturedAmenities(amenities=$amenities, showMore=$showMore" +
            ", displayCount=$displayCount)"
}
