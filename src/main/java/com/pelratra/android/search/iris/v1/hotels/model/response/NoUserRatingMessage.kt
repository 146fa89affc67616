package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

/**
 * A localized message presented to the user when a particular hotel has no user rating.
 */
data class NoUserRatingMessage(
    @SerializedName("localizedText") val htmlMessage: String? = null
) {
    /**
     * Prints a fixed type name instead of the Kotlin class name.
     */
    override fun toString(): String {
        return "IrisHotelSearchResponseResultNoUserRatingMessage" + "(htmlMessage=$htmlMessage)"
    }
}
