/*
 * Builds the price prediction event payload as a JSON object: the event object is always written,
 * while the event value and context appear only when non-null.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoPricePredictionPayload(val eventObject: VestigoPricePredictionPayloadEventObject,
                                         val eventValue: VestigoPricePredictionPayloadEventValue? = null,
                                         val eventContext: String? = null) : VestigoPayload {

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_EVENT_CONTEXT = "eventContext"
    }

    override fun toJson() = JSONObject().apply {
        put(PROP_EVENT_OBJECT, eventObject.json)
        // putOpt skips a null value, so an absent eventValue or eventContext leaves its key out
        // instead of writing JSON null.
        putOpt(PROP_EVENT_VALUE, eventValue?.json)
        putOpt(PROP_EVENT_CONTEXT, eventContext)
    }
}
