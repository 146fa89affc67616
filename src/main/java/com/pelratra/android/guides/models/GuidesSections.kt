package com.pelratra.android.guides.models

import com.google.gson.annotations.SerializedName

/**
 * The discovery sections of the guides front door: the promoted guide collections and the road
 * trips near the user. Either may be missing.
 */
data class GuidesSections(
        @SerializedName("promoted") val promoted: List<GuideBookCollection>? = null,
        @SerializedName("nearbyRoadTrips") val nearbyRoadTrips: List<Guide>? = null)
