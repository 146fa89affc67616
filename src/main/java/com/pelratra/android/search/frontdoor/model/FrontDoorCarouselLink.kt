/*
 * Gson model for a carousel link, holding a URL, localized text and a link action. toJson writes
 * it back under the same keys it is parsed from.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

data class FrontDoorCarouselLink(@SerializedName(PROP_URL) val url: FrontDoorCarouselUrl? = null,
                                 @SerializedName(PROP_LOCALIZED_TEXT) val localizedText: String? = null,
                                 @SerializedName(PROP_LINK_ACTION) val linkAction: String? = null) {

    companion object {
        private const val PROP_URL = "url"
        private const val PROP_LOCALIZED_TEXT = "localizedText"
        private const val PROP_LINK_ACTION = "linkAction"
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        // putOpt skips a null value, so a missing field stays absent in the output instead of
        // being written as JSON null.
        json.putOpt(PROP_URL, url?.toJson())
        json.putOpt(PROP_LOCALIZED_TEXT, localizedText)
        json.putOpt(PROP_LINK_ACTION, linkAction)
        return json
    }

}
