/*
 * Builds the JSON for a login event from the jsonValue of an event object, an event value and an
 * optional continue context.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoLoginPayload(
    val eventObject: VestigoLoginPayloadEventObject,
    val eventValue: VestigoLoginPayloadEventValue,
    val eventContext: VestigoLoginPayloadContinueContext? = null,
) : VestigoPayload {

    override fun toJson(): JSONObject = JSONObject().apply {
        put(PROP_EVENT_OBJECT, eventObject.jsonValue)
        put(PROP_EVENT_VALUE, eventValue.jsonValue)
        // putOpt skips the context key when no context was given, so it appears only when set.
        putOpt(PROP_EVENT_CONTEXT, eventContext?.jsonValue)
    }

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_EVENT_CONTEXT = "eventContext"
    }
}
