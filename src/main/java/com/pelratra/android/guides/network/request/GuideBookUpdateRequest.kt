/*
 * Gson request body with a title, an optional location and a publishable flag. It implements
 * TitledRequest, so other code can read the title through that interface.
 */
package com.pelratra.android.guides.network.request

import com.google.gson.annotations.SerializedName
import com.pelratra.android.guides.models.GuideLocationType

/**
 * If a caller omits publishable, false is sent, so the field is always present.
 */
data class GuideBookUpdateRequest(
        @SerializedName("title")
        override val title: String?,
        @SerializedName("location")
        val location: LocationParams?,
        @SerializedName("publishable")
        val publishable: Boolean = false
) : TitledRequest {

    /**
     * Gives the location as a GuideLocationType plus an id string.
     */
    data class LocationParams(
            @SerializedName("locationType")
            val locationType: GuideLocationType?,
            @SerializedName("locationId")
            val locationId: String?
    )

}
