/*
 * Gson model for one carousel, made of an id, a localized header, a list of units and an all-items
 * link. toJson rebuilds the JSON tree by calling each nested model's own toJson. The same property
 * constants serve both parsing and serialization, so the two formats stay in step.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class FrontDoorCarouselModel(@SerializedName(PROP_ID) val id: String? = null,
                                  @SerializedName(PROP_LOCALIZED_HEADER) val localizedHeader: String? = null,
                                  @SerializedName(PROP_UNITS) val units: List<FrontDoorCarouselUnitModel>? = null,
                                  @SerializedName(PROP_ALL_ITEMS_LINK) val allItemsLink: FrontDoorCarouselLink? = null) {

    companion object {
        private const val PROP_ID = "id"
        private const val PROP_LOCALIZED_HEADER = "localizedHeader"
        private const val PROP_UNITS = "units"
        private const val PROP_ALL_ITEMS_LINK = "allItemsLink"
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.putOpt(PROP_ID, id)
        json.putOpt(PROP_LOCALIZED_HEADER, localizedHeader)
        // A null units list produces no units key, while an empty list produces an empty array.
        val unitsArray = units?.let {
            val jsonArray = JSONArray()
            // Units are written in list order, and a JSONException from any unit propagates out of
            // this method.
            it.forEach { item ->
                jsonArray.put(item.toJson())
            }
            jsonArray
        }
        json.putOpt(PROP_UNITS, unitsArray)
        json.putOpt(PROP_ALL_ITEMS_LINK, allItemsLink?.toJson())
        return json
    }
}
