/*
 * Serializes a traveler event's object, plus an optional context, into a JSON object for the
 * VestigoPayload contract.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoTravelerPayload(
    val eventObject: String,
    val eventContext: String? = null
) : VestigoPayload {
    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_CONTEXT = "eventContext"
    }

    override fun toJson() = JSONObject().apply {
        put(PROP_EVENT_OBJECT, eventObject)
        // With the default null context, putOpt drops the eventContext key, so the JSON holds only
        // eventObject.
        putOpt(PROP_EVENT_CONTEXT, eventContext)
    }
}
