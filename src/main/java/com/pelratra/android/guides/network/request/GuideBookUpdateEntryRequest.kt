/*
 * Gson request body with a title, a description and a nested place object. The Kotlin property
 * placeParams is written under the JSON key "placeSelection", so the two names differ.
 */
package com.pelratra.android.guides.network.request

import com.google.gson.annotations.SerializedName
import com.pelratra.android.guides.models.PlaceCategory

data class GuideBookUpdateEntryRequest(
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("placeSelection")
        val placeParams: PlaceParams?
) {

    /**
     * Nested object that identifies a place by its id and source and adds a selected
     * PlaceCategory; every field can be null.
     */
    data class PlaceParams(
            @SerializedName("placeId")
            val placeId: String?,
            @SerializedName("placeSource")
            val placeSource: String?,
            @SerializedName("selectedPlaceType")
            val selectedPlaceType: PlaceCategory?
    )

}
