/*
 * Gson object that names a place by id and source. The source defaults to "kcity" only when the
 * argument is omitted.
 */
package com.pelratra.android.guides.network.request

import com.google.gson.annotations.SerializedName

data class RoadTripPlace(
        @SerializedName("placeId")
        val placeId: String?,
        @SerializedName("placeSource")
        val placeSource: String? = "kcity"
)
