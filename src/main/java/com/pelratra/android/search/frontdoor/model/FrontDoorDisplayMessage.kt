/*
 * Holds one localized message with an optional link. Gson reads it through the annotated field
 * names, and toJson writes it back under the same keys, so a serialized copy can be parsed again.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

data class FrontDoorDisplayMessage(
        @SerializedName("localizedHeaderText") val header: String? = null,
        @SerializedName("localizedText") val text: String? = null,
        @SerializedName("localizedLinkText") val linkText: String? = null,
        @SerializedName("linkUrl") val linkUrl: String? = null
) {
    /**
     * linkUrl is not checked here, so a message whose only non-blank field is linkUrl still counts
     * as empty.
     */
    fun isEmpty() =
            header.isNullOrBlank()
                    && text.isNullOrBlank()
                    && linkText.isNullOrBlank()

    fun isNotEmpty() = !isEmpty()

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        // putOpt skips null values, so absent fields are left out rather than written as JSON
        // null.
        return JSONObject().apply {
            putOpt(PROP_HEADER, header)
            putOpt(PROP_TEXT, text)
            putOpt(PROP_LINK_TEXT, linkText)
            putOpt(PROP_LINK_URL, linkUrl)
        }
    }

    private companion object {
        private const val PROP_HEADER = "localizedHeaderText"
        private const val PROP_TEXT = "localizedText"
        private const val PROP_LINK_TEXT = "localizedLinkText"
        private const val PROP_LINK_URL = "linkUrl"
    }
}
