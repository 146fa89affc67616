/*
 * Builds the JSON for an input event on a smarty field: the event name, value and component id,
 * plus the prefilled data as a nested object.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoSmartyInputPayload(
        val eventObject: String?,
        val eventValue: String? = "input",
        val preFilled: SmartyInputTrackingData,
        val componentId: String?
) : VestigoPayload {

    override fun toJson(): JSONObject = JSONObject().apply {
        putOpt(PROP_EVENT_OBJECT, eventObject)
        // A null eventValue also leaves the key out, because org.json put removes a key set to
        // null.
        put(PROP_EVENT_VALUE, eventValue)
        put(PROP_PREFILLED, preFilled.toJson())
        putOpt(PRO_COMPONENT_ID, componentId)
    }

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_PREFILLED = "prefilled"
        private const val PRO_COMPONENT_ID = "componentId"
    }
}
