/*
 * Serializes a fee-assistant event into a JSONObject: eventObject is required, while eventValue
 * and eventAction are added only when non-null.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoFeeAssistantPayload(
    val eventObject: VestigoFeeAssistantPayloadEventObject?,
    val eventValue: String? = null,
    val eventAction: VestigoFeeAssistantPayloadEventAction? = null
) : VestigoPayload {

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            // Precondition: eventObject must be non-null here, or toJson throws
            // NullPointerException.
            put(PROP_EVENT_OBJECT, eventObject!!.getJson())
            putOpt(PROP_EVENT_VALUE, eventValue)
            putOpt(PROP_EVENT_ACTION, eventAction?.getJson())
        }
    }

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_EVENT_ACTION = "eventAction"
    }
}
