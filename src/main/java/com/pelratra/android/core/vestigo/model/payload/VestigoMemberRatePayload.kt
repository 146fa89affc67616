package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

internal data class VestigoMemberRatePayload(
    /**
     *
     * Sets the rate found for a stay
     *
     */
    val eventObject: VestigoMemberRatePayloadEventObject,
    /**
     *
     * Captures if a Member Nightly Rate was able to be found
     *
     */
    val eventValue: VestigoMemberRatePayloadEventValue,
    /**
     *
     * The stay id that a member nightly rate is found for
     *
     */
    val stayId: String?
) : VestigoPayload {

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("eventObject", eventObject.json)
            put("eventValue", eventValue.json)
            // stayId is written under componentId. When stayId is null, put removes the key, so
            // the field is absent.
            put("componentId", stayId)
        }
    }
}
