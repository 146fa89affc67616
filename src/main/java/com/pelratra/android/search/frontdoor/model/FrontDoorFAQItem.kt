/*
 * Holds one FAQ entry as parsed by Gson and writes it back to org.json through toJson, using the
 * same key strings as the SerializedName annotations so both forms share field names. Null fields
 * are left out of the output, since putOpt skips null values.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class FrontDoorFaqItem(
        @SerializedName("localizedQuestion") val question: String? = null,
        @SerializedName("localizedAnswers") val answer: List<String>? = null,
        @SerializedName("localizedLinkText") val linkText: String? = null,
        @SerializedName("linkUrl") val linkUrl: String? = null,
        @SerializedName("linkAction") val linkAction: FrontDoorLinkAction? = null
) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            putOpt(PROP_QUESTION, question)
            putOpt(
                PROP_ANSWER, answer?.let {
                    // The answers keep their list order in the array; an empty list still writes
                    // an empty array, while a null list omits the key.
                    JSONArray().apply { it.forEach { put(it) } }
                }
            )
            putOpt(PROP_LINK_TEXT, linkText)
            putOpt(PROP_LINK_URL, linkUrl)

            // The enum's json string is written, so EXPLORE becomes "explore", the same value Gson
            // reads.
            putOpt(PROP_LINK_ACTION, linkAction?.json)
        }
    }

    companion object {

        private const val PROP_QUESTION = "localizedQuestion"
        private const val PROP_ANSWER = "localizedAnswers"
        private const val PROP_LINK_TEXT = "localizedLinkText"
        private const val PROP_LINK_URL = "linkUrl"
        private const val PROP_LINK_ACTION = "linkAction"
    }
}
