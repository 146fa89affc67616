/*
 * Describes one featured amenity, which Gson reads from the id, localizedTitle,
 * localizedDescription and imageSrc keys. Every field is nullable and defaults to null, so callers
 * must handle a missing value for each.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisUrl

data class HotelFeaturedAmenity(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("localizedTitle")
    val localizedTitle: String? = null,
    @SerializedName("localizedDescription")
    val localizedDescription: String? = null,
    @SerializedName("imageSrc")
    val imageSrc: IrisUrl? = null
) {
    /**
     * Prints under the IrisHotelSearchResponseResultFeaturedAmenity label, which differs from the
     * class name.
     */
    override fun toString(): String =
        "IrisHotelSearchResponseResultFeaturedAmenity(id=$id, localizedTitle=$localizedTitle" +
            ", localizedDescription=$localizedDescription, imageSrc=$imageSrc)"
}
