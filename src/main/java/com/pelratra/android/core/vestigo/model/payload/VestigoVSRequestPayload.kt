/*
 * Wraps one vsRequest string as JSON; null gives an empty object.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoVSRequestPayload(val vsRequest: String?) : VestigoPayload {

    override fun toJson(): JSONObject = JSONObject().apply {
        put(PROP_VS_REQUEST, vsRequest)
    }

    companion object {
        /**
         * The value is stored under the eventObject key.
         */
        private const val PROP_VS_REQUEST = "eventObject"
    }
}
