/*
 * Gson model for a URL string and its absolute or relative type, which can be serialized back to
 * JSON.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

data class FrontDoorCarouselUrl(@SerializedName(PROP_URL) val url: String? = null,
                                @SerializedName(PROP_URL_TYPE) val urlType: FrontDoorCarouselUrlType? = null) {

    companion object {
        private const val PROP_URL = "url"
        private const val PROP_URL_TYPE = "urlType"
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.putOpt(PROP_URL, url)
        // The enum is written as its json string, so RELATIVE becomes "relative", the same name
        // Gson parses it from.
        json.putOpt(PROP_URL_TYPE, urlType?.json)
        return json
    }

}
