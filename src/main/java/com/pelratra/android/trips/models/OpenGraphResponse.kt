/*
 * Holds Open Graph metadata for a link from a trips response and converts it into a note link.
 */
package com.pelratra.android.trips.models

import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.models.base.TripsResponse
import com.pelratra.android.trips.models.details.TripNoteLink

data class OpenGraphResponse(
        @SerializedName("description") val description: String?,
        @SerializedName("image") val imageUrl: String?,
        @SerializedName("siteName") val siteName: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("url") val url: String?
) : TripsResponse() {
    /**
     * The index is passed both as a number and as its string form, and url fills two argument
     * slots.
     */
    fun toTripNoteLink(index: Int): TripNoteLink =
            TripNoteLink(description, imageUrl, url, index, siteName, title, type, index.toString(), url)
}
