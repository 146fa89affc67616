/*
 * Builds the share event payload as a JSON object from a result position, component id and event
 * value, plus an optional network and uri.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

class VestigoSharePayload(val position: Int?,
                          val componentId: String?,
                          val eventValue: String?,
                          val network: String? = null,
                          val uri: String? = null
) : VestigoPayload {

    companion object {
        private const val PROP_RES_POS = "respos"
        private const val PROP_COMPONENT_ID = "componentId"
        private const val PROP_EVENT_VALUE = "eventValue"
        private const val PROP_NETWORK = "network"
        private const val PROP_URI = "uri"
    }

    override fun toJson() = JSONObject().apply {
        // Because position is a nullable Int, this call uses the Object overload of put, which
        // drops the key for null; so every one of the five keys is left out when its value is
        // null.
        put(PROP_RES_POS, position)
        put(PROP_COMPONENT_ID, componentId)
        put(PROP_EVENT_VALUE, eventValue)
        putOpt(PROP_NETWORK, network)
        putOpt(PROP_URI, uri)
    }
}
