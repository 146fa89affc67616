/*
 * Gson model that pairs one carousel unit's link with its image URL. toJson nests both through
 * their own toJson and leaves out either one when it is null.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

data class FrontDoorCarouselUnitModel(@SerializedName(PROP_LINK) val link: FrontDoorCarouselLink? = null,
                                      @SerializedName(PROP_IMAGE_URL) val imageUrl: FrontDoorCarouselUrl? = null) {

    companion object {
        private const val PROP_LINK = "link"
        private const val PROP_IMAGE_URL = "imageUrl"
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.putOpt(PROP_LINK, link?.toJson())
        json.putOpt(PROP_IMAGE_URL, imageUrl?.toJson())
        return json
    }

}
