package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

/**
 * Data describing the object of a Vestigo event, sent as the event's payload.
 */
interface VestigoPayload {
    fun toJson(): JSONObject
}
