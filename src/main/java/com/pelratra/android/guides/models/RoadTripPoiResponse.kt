package com.pelratra.android.guides.models

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the response for points of interest (POIs) from a road trip.
 *
 * @property poiCategories A map where the keys are [PoiCategory] categories,
 *                         and the values are lists of [RoadTripPoi] objects
 *                         belonging to those categories.
 */
data class RoadTripPoiResponse(
    @SerializedName("poiCategories") val poiCategories: Map<PoiCategory, List<RoadTripPoi>>
)
