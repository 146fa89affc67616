/*
 * Serializes the carousels response to org.json form. Each carousel writes its own JSON through
 * its toJson, and the results go into an array under the same key the Gson annotation reads.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Data models for front door carousels endpoint.
 */

data class FrontDoorCarouselsResponseModel(
        @SerializedName("carousels") val carousels: List<FrontDoorCarouselModel> = emptyList()
) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val data = JSONObject()
        val carouselsJsonArray = JSONArray()
        // The array keeps list order, and an empty list still writes an empty array.
        carousels.forEach { carouselsJsonArray.put(it.toJson()) }
        data.put(PROP_CAROUSELS, carouselsJsonArray)
        return data
    }

    private companion object {
        private const val PROP_CAROUSELS = "carousels"
    }
}
