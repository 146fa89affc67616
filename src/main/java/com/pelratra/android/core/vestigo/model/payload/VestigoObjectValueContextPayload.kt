/*
 * Tracking payload of three optional strings, where toJson writes only the ones that are set.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoObjectValueContextPayload(
    val eventObject: String? = null,
    val eventValue: String? = null,
    val eventContext: String? = null
) : VestigoPayload {

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_EVENT_CONTEXT = "eventContext"
    }

    override fun toJson() = JSONObject().apply {
        // putOpt skips null values, so a default instance produces an empty JSON object.
        putOpt(PROP_EVENT_OBJECT, eventObject)
        putOpt(PROP_EVENT_VALUE, eventValue)
        putOpt(PROP_EVENT_CONTEXT, eventContext)
    }
}
