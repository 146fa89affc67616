/*
 * Turns a stay's smart-tags impression into a JSON object, using short keys for the tags, the stay
 * id and the result position.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoStaysSmartTagsImpressionPayload(
    private val smartTags: String,
    private val stayId: String,
    private val resultPosition: Int?
) : VestigoPayload {

    companion object {
        private const val PROP_SMART_TAGS = "smarttags"
        private const val PROP_STAY_ID = "hid"
        private const val PROP_RESULT_POSITION = "respos"
    }

    override fun toJson() = JSONObject().apply {
        put(PROP_SMART_TAGS, smartTags)
        put(PROP_STAY_ID, stayId)
        // putOpt leaves the respos key out when resultPosition is null, rather than writing a JSON
        // null.
        putOpt(PROP_RESULT_POSITION, resultPosition)
    }
}
