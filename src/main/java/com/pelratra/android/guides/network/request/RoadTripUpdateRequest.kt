/*
 * Gson request body for a titled road trip with an optional start place and a section title. Its
 * type defaults to "roadTripWithPlace", and it implements TitledRequest.
 */
package com.pelratra.android.guides.network.request

import com.google.gson.annotations.SerializedName

/**
 * Only title and sectionTitle have no defaults, so every caller must pass both, even if only as
 * null.
 */
data class RoadTripUpdateRequest(
        @SerializedName("title")
        override val title: String?,
        @SerializedName("publishable")
        val publishable: Boolean = false,
        @SerializedName("type")
        val type: String? = "roadTripWithPlace",
        @SerializedName("startPlace")
        val startPlace: RoadTripPlace? = null,
        @SerializedName("sectionTitle")
        val sectionTitle: String?
) : TitledRequest
