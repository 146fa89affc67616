/*
 * Turns a free-form pair of event object and event value strings into a flat JSON object.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

internal data class VestigoObjectValuePayload(
    /**
     *
     * Type of object
     *
     */
    val eventObject: @Vestigo String?,
    /**
     *
     * Type of action taken
     *
     */
    val eventValue: @Vestigo String?
) : VestigoPayload {

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            // With org.json, put with a null value removes the key, so a null object or value
            // leaves that key out of the output.
            put(PROP_EVENT_OBJECT, eventObject)
            put(PROP_EVENT_VALUE, eventValue)
        }
    }

    companion object {
        private const val PROP_EVENT_OBJECT = "eventObject"
        private const val PROP_EVENT_VALUE = "eventValue"
    }
}
