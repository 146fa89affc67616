package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

/**
 * Payload of the flexible-dates events; the event name comes from the payload.
 */
interface VestigoFlexDatePayload : VestigoPayload {

    val eventName: String

    fun getEventValueJson(): String

    override fun toJson(): JSONObject = JSONObject().apply {
        put(PROP_EVENT_VALUE, getEventValueJson())
    }

    companion object {
        const val PROP_EVENT_VALUE = "eventValue"
    }
}
