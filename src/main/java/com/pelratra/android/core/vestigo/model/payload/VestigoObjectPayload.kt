/*
 * Minimal tracking payload that serialises to a JSONObject holding only the eventObject key.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoObjectPayload(
    val eventObject: String
) : VestigoPayload {

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
    }

    override fun toJson() = JSONObject().apply {
        put(PROP_EVENT_OBJECT, eventObject)
    }
}
